/*
 * Handles the server reply to a verification-code request from FindPwdActivity. A return_code of
 * "0" shows a success alert, any other code shows the server's return_info text, and a failed call
 * is only logged.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.util.Log;

import app.net.codec.Dict;

import com.brarodex.txl.common.RequestCallback;

final class FindPwdVerifyCallback implements RequestCallback {
	final FindPwdActivity activity;
	
	FindPwdVerifyCallback(final FindPwdActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Hold the last reply's return_code and return_info; each onSuccess overwrites them.
	 */
	String returnCode = "";

	String returnInfo = "";

	@Override
	public void onSuccess(Dict data) {
		returnCode = data.getRequiredString("return_code");
		returnInfo = data.getRequiredString("return_info");

		if (!"0".equals(returnCode)) {
			new AlertDialog.Builder(activity)
			.setTitle("")
			.setMessage(returnInfo)
			.setPositiveButton("确定", null).show();

		} else {

			new AlertDialog.Builder(activity)
			.setTitle("").setMessage("验证码下发成功!")
			.setPositiveButton("确定", null).show();

		}
	}

	@Override
	public void onFailure() {
		Log.e(FindPwdActivity.class.getSimpleName(), "接口调用失败(SysProcProc.getVerifyCode)");

	}
}
