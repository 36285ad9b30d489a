/*
 * Runs a background chain of remote refreshes for the owning handler's context: user links, then
 * user cards, then user logs. The chain stops at the first call that returns a non-empty string,
 * and that string is the task result.
 */
package com.brarodex.contacts.service;

import android.os.AsyncTask;

import com.brarodex.txl.common.RemoteDataUpdate;

final class FriendDataTask extends AsyncTask{
	
	/**
	 * The handler's context is passed to every RemoteDataUpdate call in the chain.
	 */
	final PushMessageHandler owner;
	
	FriendDataTask(PushMessageHandler pushMessageHandler) {
		this.owner = pushMessageHandler;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		RemoteDataUpdate.getInstance();
		String retString = RemoteDataUpdate.getUserLink(owner.context);
		// An empty string is the cue to try the next source. For example, getUserLink returning ""
		// and getUserCard returning "x" gives "x", and getUserLogs is never called.
		if("".equals(retString)){
			retString = RemoteDataUpdate.getInstance().getUserCard(owner.context);
		}
		if("".equals(retString)){
			return RemoteDataUpdate.getInstance().getUserLogs(owner.context);
		}
		return retString;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String)result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
}
