/*
 * Third step: confirms the number received in regMobile with an SMS code, then binds it. The
 * verify button sends UserProc.registVerify with the mobile number and starts countdownTimer.
 * Submit sends UserProc.editBindingMobile with the typed code, the stored user id, the session id
 * and the mobile number. Both calls run as RemoteRequestTask, and their results go to
 * SendCodeCallback and VerifyCodeCallback, which receive this activity. onCreate triggers the
 * first code request itself by clicking the verify button.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.net.codec.Dict;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.RemoteRequestTask;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;

/**
 * 换绑手机号码第三页面
 */
public class ChangeMobile3Activity extends BaseActivity implements View.OnClickListener {
	private final String tag = "ChangeMobile3Activity";

	// 等待提示框
	ProgressDialog progressDialog = null;

	private Button backButton, submitButton;

	Button verifyButton;

	private EditText verifyCodeEdit;

	// 获取验证码计时器
	CountdownTimer countdownTimer;

	// 提示信息
	TextView msgText;

	String mobile = "";

	@Override
	public void onClick(View v) {
		int id = ((Button) v).getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit: {
			// The typed code passes through StringUtil.decodeText before the empty check, so the
			// check applies to the decoded text.
			String veriCode = StringUtil.decodeText(verifyCodeEdit
					.getText().toString());

			if (veriCode.length() == 0) {
				new AlertDialog.Builder(context).setTitle("").setMessage("请输入验证码")
						.setPositiveButton("确定", null).show();
				return;
			}

			// A stored user card is required; session_id comes from getText21() and user_id from
			// getKind().
			ContactDetail personalCard = CardbookPrefs.loadUserInfo(context);

			Dict param = new Dict();
			param.put("ver", 1);
			param.put("verify_code", (Object) veriCode);
			param.put("user_id", personalCard.getKind());
			param.put("session_id", (Object) personalCard.getText21());
			param.put("mobile", (Object) mobile);

			new RemoteRequestTask(context, "UserProc.editBindingMobile",
					new VerifyCodeCallback(this)).setLoadingMessage(
					"正在校验验证码...").execute(new Dict[] { param });
			break;
		}

		case R.id.btn_verify: {
			Dict param = new Dict();
			param.put("mobile", (Object) mobile);
			param.put("ver", 1);

			// An invalid number never starts the timer or sends a request. The dialog's button is
			// handled by InvalidMobileDialogListener.
			if (!StringUtil.isMobileNumber(mobile)) {
				msgText.setText(mobile + "号码无效。");
				new AlertDialog.Builder(context).setTitle("")
						.setMessage("请输入正确的手机号码！")
						.setPositiveButton("确定",
								new InvalidMobileDialogListener(this)).show();
			} else {
				// The timer starts before the request is sent, so it runs even if the request
				// later fails.
				this.countdownTimer.start();
				msgText.setText("正在发送验证码短信...");

				new RemoteRequestTask(context, "UserProc.registVerify",
						new SendCodeCallback(this)).setLoadingMessage("正在获取验证码...")
						.execute(new Dict[] { param });
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_mobile3);
		Intent intent = getIntent();
		try {
			// getStringExtra returns null when the extra is absent, which would replace the
			// empty-string default with null.
			mobile = intent.getStringExtra("regMobile");
		} catch (Exception e) {
			Log.e(tag, "手机号码错误");
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("处理中...");
		progressDialog.setCancelable(false);

		// The timer must exist before performClick below, because the verify branch starts it.
		this.countdownTimer = new CountdownTimer(this);

		this.backButton = (Button) findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		this.submitButton = (Button) findViewById(R.id.btn_submit);
		this.submitButton.setOnClickListener(this);
		this.verifyButton = (Button) findViewById(R.id.btn_verify);
		this.verifyButton.setOnClickListener(this);
		this.verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);

		// 提示信息
		this.msgText = (TextView) findViewById(R.id.tv_msg_info);

		// Sends the first code request automatically. It must stay after all view lookups, because
		// the handler uses msgText and countdownTimer.
		this.verifyButton.performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
