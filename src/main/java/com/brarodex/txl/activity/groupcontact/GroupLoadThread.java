/*
 * Queries one group on a worker thread. run passes the manager's context and the groupId to
 * RemoteDataUpdate.queryGroup and sends the Object[] result, under "status", to a
 * JoinGroupQueryHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class GroupLoadThread extends Thread {

	Handler handler;
	private final String groupId;
	final GroupQueryHelper manager;

	/**
	 * 构造器
	 * 
	 * @param manager
	 * @param groupId
	 * @param isShowMessage
	 */
	GroupLoadThread(GroupQueryHelper manager, String groupId,
			boolean isShowMessage) {
		super();
		this.manager = manager;
		this.groupId = groupId;
		// The handler is created on the constructing thread, so the reply is processed there and
		// not inside run.
		handler = new JoinGroupQueryHandler(this, isShowMessage);
	}

	@Override
	public final void run() {
		Message msg = new Message();
		RemoteDataUpdate.getInstance();
		Object[] status = RemoteDataUpdate.queryGroup(
				manager.context, groupId);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("status", status);
		msg.obj = result;
		handler.sendMessage(msg);
	}

}
