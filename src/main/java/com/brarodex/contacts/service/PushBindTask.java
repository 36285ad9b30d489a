/*
 * Registers a user's push channel with the server. setUserToken runs in the background with the
 * receiver's context and the two ids given to execute. Its reply, back on the UI thread, decides
 * whether the push-start flag is saved.
 */
package com.brarodex.contacts.service;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.txl.common.RemoteDataUpdate;

@SuppressWarnings("rawtypes")
final class PushBindTask extends AsyncTask{
	
	/**
	 * Provides both the context for setUserToken and the prefs store written on success.
	 */
	final PushMessageReceiver receiver;
	
	PushBindTask(PushMessageReceiver pushMessageReceiver) {
		this.receiver = pushMessageReceiver;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		// Expects {userId, channelId}; execute(userid, channelid) on this raw task passes an
		// Object[]. With fewer than two elements, the background step throws.
		String userId = (String) arg0[0];
		String channelId =  (String) arg0[1];
		return RemoteDataUpdate.getInstance().setUserToken(receiver.context, userId, channelId);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String retString = (String)result;
		super.onPostExecute(retString);
        // An empty reply is taken as success and stores "1" under p_push_start in the receiver's
        // prefs. Any other text is only logged under the receiver's tag, and the flag stays
        // untouched.
        if(retString.length() == 0){
            receiver.prefs.putStringAndCommit("p_push_start", "1");
        }else{
        	Log.i(PushMessageReceiver.TAG, retString);
		}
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
