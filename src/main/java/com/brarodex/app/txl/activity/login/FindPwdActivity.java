/*
 * Password-reset screen where the user types a mobile number, asks for an SMS code, then sends
 * that code with a new password. onCreate binds the views, routes the three buttons to this
 * activity's onClick, and creates the countdown timer. onClick picks a branch by button id. The
 * code button starts the countdown and sends SysProc.getVerifyCode with op "pwd". Submit validates
 * the fields and sends UserProc.resetUserPwd. Each request runs through a RemoteRequestTask, and
 * its reply goes to a callback object that is given this activity.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.net.codec.Dict;
import com.brarodex.a.framework.util.DateUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.RemoteRequestTask;
import com.brarodex.app.txl.common.base.BaseActivity;

/**
 * 密码找回界面
 *
 */
public class FindPwdActivity extends BaseActivity implements OnClickListener {
	private Button backButton; // 返回上一界面
	private Button submitButton; // 确认修改
	Button getVerifCodeButton; // 点击获取验证码
	private EditText mobileEdit; // 输入手机号码
	private EditText verifyCodeEdit; // 输入验证码
	private EditText newPwdEdit; // 输入新密码
	private String sessionId = "";

	/**
	 * Created in onCreate with this activity; it is started just before the verification-code
	 * request is sent.
	 */
	private VerifyCodeTimer smsCountdown;// 短信防刷倒记时

	/**
	 * 点击事件响应
	 */
	@Override
	public void onClick(View v) {
		// Stays empty when every check passes; the first failed check fills it, and any non-empty
		// message shows a dialog instead of sending a request.
		String message = "";
		// The cast holds because onCreate registers this listener only on Buttons.
		switch (((Button) v).getId()) {
		case R.id.btn_back:
			finish();

			break;
		case R.id.btn_submit:
			if ("".equals(mobileEdit.getText().toString())) {
				message = "请输入手机号码!";
			} else if (verifyCodeEdit.getText().toString().length() < 4) {
				message = "请输入4位验证码!";
			} else {
				String newPwd = newPwdEdit.getText().toString();
				if (StringUtil.containsChinese(newPwd)) { // 含有汉字
					message = "密码不能包含汉字";
				}  else if (newPwd.length() < 6) {
					message = "密码长度必须大于6位!";
				}  else if (newPwd.length() > 20) {
					message = "密码长度必须小于20位";
				}
			}
			if (message.length() > 0) {
				new AlertDialog.Builder(this).setTitle("").setMessage(message)
						.setPositiveButton("确定", null).show();
			} else {
				if (!"".equals(newPwdEdit.getText().toString())) {
					// Fields are read again from the views, so the request carries exactly the
					// text that was just validated.
					Dict reqInfo = new Dict();
					reqInfo.put("ver", 1);
					reqInfo.put("mobile", mobileEdit.getText().toString());
					reqInfo.put("verify_code", verifyCodeEdit.getText().toString());
					reqInfo.put("new_pwd",
							newPwdEdit.getText().toString());

					// The callback receives this activity so it can act on the server's reply; the
					// task shows the loading text while the call runs.
					ResetPwdCallback prcb = new ResetPwdCallback(this);

					RemoteRequestTask task = new RemoteRequestTask(this,
							"UserProc.resetUserPwd", prcb);
					task.setLoadingMessage("正在与服务器通讯...").execute(reqInfo);

				} else {
					Toast.makeText(getApplicationContext(),
							"密码不能为空,请重新输入！", Toast.LENGTH_LONG).show();
				}
			}
			break;
			
		case R.id.btn_getVerifCode:		//获取验证码
			String mobile = mobileEdit.getText().toString();
			// The countdown starts only for a number that passes the format check, and before the
			// request is sent.
			if (StringUtil.isMobileNumber(mobile)) {
				smsCountdown.start();

				Dict reqInfo = new Dict();
				
				reqInfo.put("ver", 1);							//接口版本号
				reqInfo.put("mobile", mobile);					//手机号
				reqInfo.put("op", "pwd");						//验证码的应用场景
				if (!(StringUtil.isMobileNumber(mobile))) {
					new AlertDialog.Builder(this)
							.setTitle("")
							.setMessage("请输入正确的手机号码！")
							.setPositiveButton("确定", null).show();
					return;
				}
				FindPwdVerifyCallback prcb = new FindPwdVerifyCallback(FindPwdActivity.this);

				RemoteRequestTask task = new RemoteRequestTask(FindPwdActivity.this, "SysProc.getVerifyCode", prcb);
				task.setLoadingMessage("正在获取验证码...").execute(reqInfo);
			} else {
				new AlertDialog.Builder(this).setTitle("")
						.setMessage("注册手机号码不正确!")
						.setPositiveButton("确定", null).show();
				
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; Android throws if it is
		// requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_password_ui);
		
		// The timer must exist before any click can reach the verification-code branch, which
		// calls start() on it.
		smsCountdown = new VerifyCodeTimer(FindPwdActivity.this);
		sessionId = DateUtils.currentTimestamp();	//生成session_id
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(FindPwdActivity.this);
		
		getVerifCodeButton = (Button) findViewById(R.id.btn_getVerifCode);
		getVerifCodeButton.setOnClickListener(FindPwdActivity.this);
		
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(FindPwdActivity.this);
		
		mobileEdit = (EditText) findViewById(R.id.et_reg_mobile);
		verifyCodeEdit = (EditText) findViewById(R.id.et_reg_verifiCode);
		newPwdEdit = (EditText) findViewById(R.id.et_new_pwd);
	}

}
