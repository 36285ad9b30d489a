/*
 * Handles the reply to the request that sends an SMS code to the new number, updating the
 * activity's message text and showing a dialog chosen by return_code. Code 1 means the number is
 * already taken and leads to DuplicateNumberListener. Code 0 means the code was sent. Any other
 * code shows return_info and stops the countdown.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.util.Log;

import app.net.codec.Dict;
import com.brarodex.txl.common.RequestCallback;

final class SendCodeCallback implements RequestCallback{
	final ChangeMobile3Activity activity;
	 String returnCode;
	 String returnInfo;
	 SendCodeCallback(ChangeMobile3Activity activity){
		 this.activity=activity;
		 // Both fields start empty and are overwritten by the latest reply.
		 returnInfo="";
		 returnCode="";
	 }
	
	@Override
	public void onFailure() {
		Log.e("RegisterActivity", "接口调用失败(UserProc.registVerify)");
		activity.msgText.setText("短信验证码发送失败。");
	}
	
	@Override
	public void onSuccess(Dict data) {
		returnCode = data.getRequiredString("return_code");
		returnInfo = data.getRequiredString("return_info");
		if ("1".equals(returnCode)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context).setTitle("").setMessage("该号码已被注册了，请重新输入绑定号码")
			.setPositiveButton("确定", new DuplicateNumberListener(this));
			dialog.show();
		}else if (!"0".equals(returnCode)) {
			activity.msgText.setText("短信验证码发送失败。");
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context).setTitle("").setMessage(returnInfo)
			.setPositiveButton("确定",null);
			dialog.show();
			activity.countdownTimer.cancel();
		}else {
			activity.msgText.setText("验证码短信已发送至"+activity.mobile+"，请注意查收。");
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context).setTitle("").setMessage("验证码下发成功!")
			.setPositiveButton("确定",null);
			dialog.show();
		}
	}
	

}
