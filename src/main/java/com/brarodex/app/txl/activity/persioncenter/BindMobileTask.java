/*
 * Runs the personal-card request from RemoteDataUpdate off the main thread after the binding
 * number changes, showing the activity's progress dialog before it and cancelling it afterwards.
 * An empty result string counts as success and brings up a dialog whose OK button leads home
 * through GoHomeListener; any other string is shown as the error message.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.txl.common.RemoteDataUpdate;

final class BindMobileTask extends AsyncTask<Object, Object, Object> {
	final ChangeMobile3Activity activity;
	BindMobileTask(ChangeMobile3Activity activity){
		this.activity=activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		String result=RemoteDataUpdate.getInstance().getPersonalCard(activity.context);
		
		return result;
	}

	@Override
	protected void onCancelled() {
		activity.progressDialog.cancel();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Only a String comes back from doInBackground, so this cast holds.
		String r=(String)result;
		activity.progressDialog.cancel();
		if(!"".equals(r)){
			AlertDialog.Builder oDialog=new AlertDialog.Builder(activity.context)
			.setTitle("").setMessage(r)
		    .setPositiveButton("确定", null);
            oDialog.show();
		}else {
			AlertDialog.Builder dialog=  new AlertDialog.Builder(activity.context)
				.setTitle("").setMessage("绑定号码修改完成。")
				.setPositiveButton("确定", new GoHomeListener(this));
				dialog.show();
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
