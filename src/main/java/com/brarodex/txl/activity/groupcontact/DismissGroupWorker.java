/*
 * Background thread that calls RemoteDataUpdate.dismissGroup for one group id and posts the
 * returned status, in a map under "status", to DismissGroupHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class DismissGroupWorker extends Thread {
	private final int groupId;
	final GroupService owner;

	DismissGroupWorker(GroupService groupservice, int i) {
		super();
		owner = groupservice;
		// A no-argument Handler binds to the constructing thread's Looper, so this worker must be
		// built on a thread that has one, such as the UI thread.
		handler = new DismissGroupHandler(this);
		groupId = i;
	}

	@Override
	public final void run() {
		Message message = new Message();
		String status = RemoteDataUpdate.getInstance().dismissGroup(owner.context, groupId);
		Map map = new HashMap();
		map.put("status", status);
		message.obj = map;
		handler.sendMessage(message);
	}

	Handler handler;
}
