/*
 * Pulls pending-item notices through getApplyNotice in the background. PushMessageHandler starts
 * it for TRANSFER_GROUP, APPLY_JOIN_GROUP, RECOMMEND_GROUP_CARD and ADD_TB_USER pushes, just
 * before posting the pending-items notification.
 */
package com.brarodex.contacts.service;

import android.os.AsyncTask;

import com.brarodex.txl.common.RemoteDataUpdate;

@SuppressWarnings("rawtypes")
final class PendingItemsTask extends AsyncTask {

	
	/**
	 * Supplies the context for the single remote call.
	 */
	final PushMessageHandler owner;
	
	PendingItemsTask(PushMessageHandler pushMessageHandler) {
		this.owner = pushMessageHandler;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		RemoteDataUpdate.getInstance();
		return RemoteDataUpdate.getApplyNotice(owner.context);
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
	@SuppressWarnings("unchecked")
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate((Integer[])values);
	}
}
