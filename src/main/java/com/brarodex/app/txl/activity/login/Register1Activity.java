/*
 * First registration step. It collects a mobile number and requires the agreement checkbox to be
 * ticked, then opens Register2Activity with the number in the "regMobile" extra. onCreate takes an
 * optional "regMobile" extra and uses it to pre-fill the field only when the device number cannot
 * be read. The submit path checks the network, then the number format, then the agreement box, and
 * shows at most one message for each tap. Tapping the agreement text is handled by
 * AgreementClickListener.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;
import com.brarodex.app.txl.common.base.BaseActivity;

/**
 * 首次登陆校验手机号码界面
 */
public class Register1Activity extends BaseActivity implements OnClickListener {

	// 提交
	private Button submitButton;
	// 返回
	private Button backButton;
	// 输入手机号码
	private EditText mobileEdit;
	// 协议
	private CheckBox agreeCheck;
	// 用户协议文字
	private TextView agreeText;
	private final String TAG = "Register1Activity";
	/**
	 * 加载进度条
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Starts as the extra passed to this screen; on submit it is replaced by the text typed into
	 * the field.
	 */
	private String mobile = "";
	
	// 点击响应
	@Override
	public void onClick(View v) {
		switch (((Button) v).getId()) {
		case R.id.btn_back:
			finish();

			break;
		case R.id.btn_submit:
			// Connectivity is checked first; when offline, a toast is shown and validation is
			// skipped.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(getApplicationContext(), "请打开网络连接",
						Toast.LENGTH_SHORT).show();
				break;
			}
			mobile = mobileEdit.getText().toString();
			String message = "";
			// The number format is checked before the agreement box, so an invalid number reports
			// only the format error.
			if (!StringUtil.isMobileNumber(mobile)) {
				message = "请输入正确的手机号码!";

			} else {
				if (!agreeCheck.isChecked()) {
					message = "为确保您正常使用卡簿通讯录，请勾选同意卡簿通讯录用户注册协议！";
				}
			}
			if (message.length() > 0) {
				new AlertDialog.Builder(this).setTitle("").setMessage(message)
						.setPositiveButton("确定", null).show();
			} else {
				Intent intent = new Intent(context, Register2Activity.class);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				// The next screen reads the number back from this same "regMobile" key.
				intent.putExtra("regMobile", mobile);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.register1);
		Intent intent = getIntent();
		try {
			// getStringExtra returns null when the extra is absent, so mobile can be null until
			// the first submit.
			mobile = intent.getStringExtra("regMobile");
		} catch (Exception e) {
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		agreeCheck = (CheckBox) findViewById(R.id.cb_agree);
		mobileEdit = (EditText) findViewById(R.id.et_mobile);// 手机号

		agreeText = (TextView) findViewById(R.id.tv_agree);// 协议内容（软文）;
		String mPhoneNumber = NetworkUtils
				.getPhoneNumber(this);

		// 设置输入手机号码
		if (mPhoneNumber != null && !"".equals(mPhoneNumber)) {
			// A readable device number takes precedence over the number passed in the extra.
			mobileEdit.setText(mPhoneNumber);
		} else {
			mobileEdit.setText(mobile);
		}
		agreeText.setOnClickListener(new AgreementClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
