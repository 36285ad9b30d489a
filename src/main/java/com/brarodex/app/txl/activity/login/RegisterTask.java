/*
 * Runs registerAndLogin on a background thread behind the activity's progress dialog. An empty
 * result marks the user logged in and opens the home page. A non-empty result is shown in an alert
 * whose button, through GoHomeListener, performs the same steps, so both outcomes end on the home
 * page with this activity finished.
 */
package com.brarodex.app.txl.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.brarodex.app.txl.activity.home.HomePageActivity;

final class RegisterTask extends AsyncTask<Object, Object, Object> {

	RegisterTask(Register3Activity a) {
		super();
		this.activity = a;
	}

	final Register3Activity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		return activity.registerAndLogin();
	}

	@Override
	protected final void onCancelled() {
		// Cancelling only closes the dialog; no navigation follows.
		activity.progressDialog.cancel();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;
		super.onPostExecute(message);
		activity.progressDialog.setMessage("正在初始化数据...");
		activity.progressDialog.cancel();
		if (message.length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context).setTitle("提示").setMessage(message)
					.setPositiveButton("确定", new GoHomeListener(this));
			builder.show();
		} else {
			Register3Activity.markLoggedIn();
			Intent intent = new Intent(activity.context, HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.setMessage("正在初始化数据...");
		activity.progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}

}
