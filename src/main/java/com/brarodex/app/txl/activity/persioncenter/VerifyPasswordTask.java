/*
 * Checks the entered password off the main thread through the activity's checkPassword, showing
 * the progress dialog while it runs and cancelling it on completion or cancellation. The result
 * string chooses the next step: ___errorCode:99 gives a wrong-password dialog, other non-empty
 * text is shown as it is, and an empty string moves on through
 * ChangeMobile1Activity.showChangeMobile2.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.os.AsyncTask;

final class VerifyPasswordTask extends AsyncTask<Object, Object, Object> {
	final ChangeMobile1Activity activity;
	VerifyPasswordTask(ChangeMobile1Activity activity){
		this.activity=activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		String result=activity.checkPassword(activity.context);
		
		return result;
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		String r=(String)result;
		activity.progressDialog.cancel();
		// This check must come before the non-empty check, or that code would be shown as raw
		// text.
		if("___errorCode:99".equals(r)){
			AlertDialog.Builder oDialog=new AlertDialog.Builder(activity)
										.setTitle("")
										.setMessage("密码错误")
									    .setPositiveButton("确定", null);
			oDialog.show();
		}else if(!"".equals(r)){
			AlertDialog.Builder oDialog=new AlertDialog.Builder(activity)
			.setTitle("")
			.setMessage(r)
		    .setPositiveButton("确定", null);
			oDialog.show();
		}else{
			ChangeMobile1Activity.showChangeMobile2(activity);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
}
