/*
 * Handles the reply to the code check for the new binding number. A return_code of 0 starts
 * BindMobileTask to refresh the personal card; any other code shows return_info in a dialog. A
 * failed call is only logged.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.util.Log;

import app.net.codec.Dict;
import com.brarodex.txl.common.RequestCallback;

final class VerifyCodeCallback implements RequestCallback{
	final ChangeMobile3Activity activity;
	 String returnCode;
	 String returnInfo;
	 VerifyCodeCallback(ChangeMobile3Activity activity){
		 this.activity=activity;
		 returnInfo="";
		 returnCode="";
	 }
	
	@Override
	public void onFailure() {
		Log.e("ChangeMobile3Activity", "接口调用失败(UserProc.editBindingMobile)");
	}
	
	@Override
	public void onSuccess(Dict data) {
		returnCode = data.getRequiredString("return_code");
		returnInfo = data.getRequiredString("return_info");
		if (!"0".equals(returnCode)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context).setTitle("").setMessage(returnInfo)
			.setPositiveButton("确定",null);
			dialog.show();		}else {
			BindMobileTask registerUpdateCardTask = new BindMobileTask(activity);
			// The task's doInBackground does not read this empty string argument.
			registerUpdateCardTask.execute(new String[]{""});
		}
	}
	

}
