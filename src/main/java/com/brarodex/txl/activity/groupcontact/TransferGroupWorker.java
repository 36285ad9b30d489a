/*
 * Background thread that asks RemoteDataUpdate.transferGroup to pass group groupId to targetId,
 * then posts the returned status, in a map under "status", to TransferGroupHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class TransferGroupWorker extends Thread {
	final GroupService owner;
	private final int targetId;
	private final int groupId;

	TransferGroupWorker(GroupService groupservice, int i, int j) {
		super();
		owner = groupservice;
		handler = new TransferGroupHandler(this);
		// The first int is the group id and the second the target id, in the same order they are
		// passed to transferGroup.
		groupId = i;
		targetId = j;
	}

	@Override
	public final void run() {
		Message message = new Message();
		String status = RemoteDataUpdate.getInstance().transferGroup(owner.context, groupId, targetId);
		Map map = new HashMap();
		map.put("status", status);
		message.obj = map;
		handler.sendMessage(message);
	}

	Handler handler;
}
