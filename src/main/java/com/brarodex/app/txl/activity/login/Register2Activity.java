/*
 * Second registration step for the number received in the "regMobile" extra. The last step of
 * onCreate clicks the code button, so an SMS code is requested as soon as the screen opens. The
 * code path checks the number and starts the countdown. It then shows a status line and calls
 * UserProc.registVerify, whose reply goes to RegisterCodeCallback. Submit sends the typed code to
 * SysProc.checkVerifyCode, whose reply goes to RegisterVerifyCallback. Both callbacks receive this
 * activity.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.net.codec.Dict;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.RemoteRequestTask;
import com.brarodex.app.txl.common.base.BaseActivity;

/**
 *首次注册第二步界面类
 * 
 */
public class Register2Activity extends BaseActivity implements OnClickListener {
	private final String TAG = "Register2Activity";

	// 提交
	private Button submitButton;
	// 返回
	private Button backButton;
	// 验证码button
	Button verifyButton;

	// 验证码
	private EditText codeEdit;
	// 信息内容显示
	TextView msgText;
	/**
	 * 手机号码倒计时
	 */
	RegisterVerifyCodeTimer smsCountdown;

	private ProgressDialog progressDialog = null;

	/**
	 * Replaced in onCreate by the "regMobile" extra; every request from this screen uses this
	 * value, not a field the user can edit.
	 */
	String mobile = "";

	/**
	 * 点击响应
	 */
	@Override
	public void onClick(View v) {

		switch (((Button) v).getId()) {
		// 返回
		case R.id.btn_back:
			finish();

			break;
		case R.id.btn_submit:// 确认
			// Only emptiness is checked; the code's length and format are left to the server.
			String verifyCode = StringUtil.decodeText(codeEdit.getText().toString());
			if (verifyCode.length() == 0) {
				new AlertDialog.Builder(context).setTitle("").setMessage("请输入验证码")
						.setPositiveButton("确定", null).show();
				break;
			}
			Dict reqInfo = new Dict();

			reqInfo.put("mobile", mobile);// 手机号

			reqInfo.put("verify_code", verifyCode);
			reqInfo.put("ver", 1);// 版本号

			// 调用远程校验验证码函数
			RegisterVerifyCallback prcb = new RegisterVerifyCallback(this);

			RemoteRequestTask task = new RemoteRequestTask(context,
					"SysProc.checkVerifyCode", prcb);
			task.setLoadingMessage("正在校验验证码...").execute(reqInfo);
			break;

		case R.id.btn_verify:
			Dict reqInfo2 = new Dict();
			reqInfo2.put("mobile", mobile);// 手机号
			reqInfo2.put("ver", 1);// 版本号
			// An invalid number shows a dialog and a status line, and the return skips both the
			// countdown and the request.
			if (!(StringUtil.isMobileNumber(mobile))) {
				new AlertDialog.Builder(context).setTitle("")
						.setMessage("请输入正确的手机号码！")
						.setPositiveButton("确定", null).show();
				msgText.setText(mobile + "号码无效。");
				return;
			}

			// The countdown starts before the request is sent and only for a number that passed
			// the format check.
			smsCountdown.start();

			msgText.setText("正在发送验证码短信...");
			RegisterCodeCallback prcb2 = new RegisterCodeCallback(this);

			RemoteRequestTask task2 = new RemoteRequestTask(context,
					"UserProc.registVerify", prcb2);
			task2.setLoadingMessage("正在获取验证码...").execute(reqInfo2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.register2);
		Intent intent = getIntent();
		try {
			mobile = intent.getStringExtra("regMobile");
		} catch (Exception e) {
			// When reading the extra fails, mobile keeps its "" default and the later format check
			// rejects it.
			Log.e(TAG, "手机号码错误");

		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		// 验证码倒计时
		smsCountdown = new RegisterVerifyCodeTimer(this);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		verifyButton = (Button) findViewById(R.id.btn_verify);
		verifyButton.setOnClickListener(this);

		codeEdit = (EditText) findViewById(R.id.et_verify_code);

		msgText = (TextView) findViewById(R.id.tv_msg_info);

		// Calls onClick for the code button, so a code is requested on entry. It must stay last,
		// after every view and listener used by that branch has been set up.
		verifyButton.performClick();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
