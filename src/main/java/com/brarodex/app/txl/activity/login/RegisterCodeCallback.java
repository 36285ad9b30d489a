/*
 * Handles the reply to Register2Activity's SMS code request. Success writes the target mobile into
 * msgText and shows a confirmation alert. A return_code other than "0" shows the server's message
 * and cancels smsCountdown. A failed call logs and sets a failure message in msgText.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.util.Log;

import app.net.codec.Dict;

import com.brarodex.txl.common.RequestCallback;

final class RegisterCodeCallback implements RequestCallback {
	final Register2Activity activity;
	
	RegisterCodeCallback(final Register2Activity activity) {
		this.activity = activity;
	}
	
	String returnCode = "";

	String returnInfo = "";

	@Override
	public void onSuccess(Dict data) {
		returnCode = data.getRequiredString("return_code");
		returnInfo = data.getRequiredString("return_info");

		if (!"0".equals(returnCode)) {
			activity.msgText.setText("短信验证码发送失败。");
			new AlertDialog.Builder(activity.context)
					.setTitle("")
					.setMessage(returnInfo)
					.setPositiveButton("确定", null).show();
			// The countdown is cancelled only when the server rejects the request, not when the
			// call itself fails.
			activity.smsCountdown.cancel();
		} else {
			activity.msgText.setText("验证码短信已发送至"
					+ activity.mobile + "，请注意查收。");
			new AlertDialog.Builder(activity.context)
					.setTitle("").setMessage("验证码下发成功!")
					.setPositiveButton("确定", null).show();
		}
	}

	@Override
	public void onFailure() {
		Log.e("RegisterActivity", "接口调用失败(UserProc.registVerify)");
		activity.msgText.setText("短信验证码发送失败。");
	}
}
