/*
 * Second step of the number change. It collects the new mobile number, prefilled from
 * NetworkUtils.getPhoneNumber. After checking connectivity and StringUtil.isMobileNumber, it opens
 * ChangeMobile3Activity with the number in the regMobile extra. This activity is not finished when
 * moving on, so going back from step three returns here.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.quanquan.R;

/**
 * 换绑手机号码第二页面
 */
public class ChangeMobile2Activity extends BaseActivity implements View.OnClickListener {
	private final String tag = "ChangeMobile2Activity";

	// 等待提示框
	private ProgressDialog progressDialog = null;

	private Button backButton, submitButton;

	private EditText mobileEdit;

	@Override
	public void onClick(View v) {
		// The view is cast to Button, so only Button views may use this listener.
		int id = ((Button) v).getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(getApplicationContext(), "请打开网络连接", Toast.LENGTH_SHORT)
						.show();
			} else if (!StringUtil.isMobileNumber(mobileEdit.getText().toString())) {
				new AlertDialog.Builder(this).setTitle("")
						.setMessage("请输入正确的手机号码!").setPositiveButton("确定", null).show();
			} else {
				Intent intent = new Intent(context, ChangeMobile3Activity.class);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				// Step three reads this extra with getStringExtra("regMobile") and uses it for
				// both the code request and the binding call.
				intent.putExtra("regMobile", mobileEdit.getText().toString());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_mobile2);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		this.submitButton = (Button) findViewById(R.id.btn_submit);
		this.submitButton.setOnClickListener(this);
		this.mobileEdit = (EditText) findViewById(R.id.et_mobile);
		String myPhone = NetworkUtils.getPhoneNumber(this);
		// A null or empty device number leaves the field blank for manual entry.
		if (myPhone == null || "".equals(myPhone)) {
			this.mobileEdit.setText("");
		} else
			this.mobileEdit.setText(myPhone);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
