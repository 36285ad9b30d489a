/*
 * Checks the three password fields with EditUserPwdActivity.validatePasswords before submitting. A
 * non-empty error text is shown in a dialog and stops the submit; otherwise changePassword starts
 * the request.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.view.View;

final class PwdSubmitListener implements android.view.View.OnClickListener {
	final EditUserPwdActivity activity;
	PwdSubmitListener(EditUserPwdActivity activity){
		this.activity=activity;
	}

	/**
	 * <提交按钮>
	 */
	@Override
	public void onClick(View v) {
		// Concatenating with an empty string turns each field's text into a String.
		String oldPwd = ""+activity.oldPwdEdit.getText();
		String newPwd = ""+activity.newPwdEdit.getText();
		String resubPwd = ""+activity.confirmPwdEdit.getText();

		//检验密码
		String errorMsg = EditUserPwdActivity.validatePasswords(activity, oldPwd, newPwd, resubPwd);
		if(errorMsg.length() > 0){
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
			.setTitle("")
			.setMessage(errorMsg)
			.setPositiveButton("确定", null);
			dialog.show();
			
			return;
		}
		activity.changePassword();
	}
	
}
