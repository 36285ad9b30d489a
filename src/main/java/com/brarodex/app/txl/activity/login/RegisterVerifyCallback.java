/*
 * Handles the reply to Register2Activity's code verification. A return_code of "0" opens
 * Register3Activity with the verified mobile, any other code shows the server's return_info, and a
 * failed call is only logged.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import app.net.codec.Dict;

import com.brarodex.txl.common.RequestCallback;

final class RegisterVerifyCallback implements RequestCallback {
	final Register2Activity activity;
	
	RegisterVerifyCallback(final Register2Activity activity) {
		this.activity = activity;
	}
	
	String returnCode = "";

	String returnInfo = "";

	@Override
	public void onSuccess(Dict data) {
		returnCode = data.getRequiredString("return_code");
		returnInfo = data.getRequiredString("return_info");

		if ("0".equals(returnCode)) {
			Intent intent = new Intent(activity.context,
					Register3Activity.class);
			// 设置两个Activity切换的动画
			activity.overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			// Register3Activity reads this regMobile extra in onCreate as the mobile to register.
			intent.putExtra("regMobile", activity.mobile);
			activity.startActivity(intent);

		} else {
			new AlertDialog.Builder(activity.context)
					.setTitle("")
					.setMessage(returnInfo)
					.setPositiveButton("确定", null).show();
		}
	}

	@Override
	public void onFailure() {
		Log.e("RegisterActivity", "接口调用失败(UserProc.registVerify)");

	}
}
