/*
 * Background thread that calls RemoteDataUpdate.quitGroup for one group id and posts the returned
 * status, in a map under "status", to QuitGroupHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class QuitGroupWorker extends Thread {
	final GroupService owner;
	private final int groupId;

	QuitGroupWorker(GroupService groupservice, int i) {
		super();
		owner = groupservice;
		// The handler is bound to the constructing thread's Looper, so replies run on that thread.
		handler = new QuitGroupHandler(this);
		groupId = i;
	}

	@Override
	public final void run() {
		Message message = new Message();
		String status = RemoteDataUpdate.getInstance().quitGroup(owner.context, groupId);
		Map map = new HashMap();
		map.put("status", status);
		message.obj = map;
		handler.sendMessage(message);
	}

	Handler handler;
}
