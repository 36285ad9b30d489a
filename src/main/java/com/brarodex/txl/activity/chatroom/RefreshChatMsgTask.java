/*
 * Refreshes chat messages in the background. onPreExecute swaps the refresh button for the loading
 * bar, and doInBackground fetches through RemoteDataUpdate.getChat. onPostExecute restores the
 * button, reloads history, ends the list refresh and clears the input. A result of
 * "___errorCode:99" shows the logged-in-elsewhere dialog and returns before the reload.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brarodex.txl.common.LoginSessionManager;
import com.brarodex.txl.common.RemoteDataUpdate;

final class RefreshChatMsgTask extends AsyncTask {
	final ChatRoomActivity activity;

	RefreshChatMsgTask(ChatRoomActivity chatRoomActivity){
		this.activity = chatRoomActivity;
	}

	String toastFlag = "";
	@Override
	protected void onCancelled() {
		activity.loadingBar.setVisibility(View.GONE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		activity.messageListView.finishRefresh();
		super.onCancelled();
	}

	@Override
	protected Object doInBackground(Object... objs) {
		// The varargs array itself is cast to String[], so callers must pass a String[]. A first
		// element of "true" enables a toast of any non-empty result.
		this.toastFlag = ((String[])objs)[0];
		return RemoteDataUpdate.getInstance().getChat(activity.context);
	}
	@Override
	protected void onPostExecute(Object result) {
		String value = (String) result;
		try {
			activity.loadingBar.setVisibility(View.GONE);
			activity.refreshButton.setVisibility(View.VISIBLE);
			if ("___errorCode:99".equals(value)) {
				LoginSessionManager.showLoginElsewhereDialog(activity);
				return;
			}
			if (value!=null && value.length() > 0) {
				if ("true".equals(toastFlag)) {
					Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
				}
			}
			activity.loadChatHistory();
			activity.messageListView.finishRefresh();
			activity.messageInput.setText("");
		} catch (Exception e) {
			Log.e("ChatRoomActivity", "RefreshChatMsgTask", e);
		}
		super.onPostExecute(value);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.refreshButton.setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[]) values);
	}
}
