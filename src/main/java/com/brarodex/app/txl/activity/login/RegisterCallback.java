/*
 * Handles the reply to the registration request. A return_code of "0" starts the
 * register-and-login task, and any other code shows return_info in an alert with a plain OK
 * button. The code and info fields keep the last reply and can be read within the package. A
 * failed call is only logged.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.util.Log;

import app.net.codec.Dict;
import com.brarodex.txl.common.RequestCallback;

final class RegisterCallback implements RequestCallback {

	RegisterCallback(Register3Activity a) {
		this.activity = a;
		this.info = "";
		this.code = "";
	}

	String code;
	String info;
	private final Register3Activity activity;

	@Override
	public final void onFailure() {
		Log.e("NewRegisterActivity", "接口调用失败(UserProc.regist)");
	}

	@Override
	public final void onSuccess(Dict dict) {
		this.code = dict.getRequiredString("return_code");
		this.info = dict.getRequiredString("return_info");
		if ("0".equals(this.code)) {
			Register3Activity.startRegisterTask(activity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context).setMessage(this.info)
					.setPositiveButton("确定", null);
			builder.show();
		}
	}
}
