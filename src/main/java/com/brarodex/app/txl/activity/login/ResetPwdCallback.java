/*
 * Handles the password-reset reply for FindPwdActivity. A return_code of "0" shows a success
 * dialog whose confirm button goes through LoginRedirectListener to LoginActivity, other codes
 * show the server's return_info, and a failed call is only logged.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.util.Log;

import app.net.codec.Dict;

import com.brarodex.txl.common.RequestCallback;

final class ResetPwdCallback implements RequestCallback {
	/**
	 * LoginRedirectListener reaches the activity through this field instead of holding its own
	 * reference.
	 */
	final FindPwdActivity activity;
	
	ResetPwdCallback(final FindPwdActivity activity) {
		this.activity = activity;
	}
	
	String returnCode = "";

	String returnInfo = "";

	@Override
	public void onSuccess(Dict data) {
		returnCode = data.getRequiredString("return_code");
		returnInfo = data.getRequiredString("return_info");

		if ("0".equals(returnCode)) {
			new AlertDialog.Builder(activity)
			.setTitle("标题")
			.setMessage("密码修改成功！")
			.setPositiveButton("确定",
					new LoginRedirectListener(this)).show();
		} else {
			new AlertDialog.Builder(activity)
			.setTitle("标题").setMessage(returnInfo)
			.setPositiveButton("确定", null).show();
		}
	}

	@Override
	public void onFailure() {
		Log.e("FinePwdActivity", "接口调用失败(UserProc.getBackPwd)");

	}
}
