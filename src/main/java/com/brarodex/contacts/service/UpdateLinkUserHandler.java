/*
 * Receives the message UpdateLinkUserThread posts after its sync and calls onSyncFinished on the
 * thread's service. The status read from the map does not change that outcome.
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

final class UpdateLinkUserHandler extends Handler{
	
	final UpdateLinkUserThread owner;
	
	UpdateLinkUserHandler(UpdateLinkUserThread updateLinkUserThread) {
		this.owner = updateLinkUserThread;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a Map, which is what UpdateLinkUserThread always sends.
		Map map = (Map) msg.obj;
		String status = "" + map.get("status");
		status.trim();
		owner.service.onSyncFinished();
	}
}
