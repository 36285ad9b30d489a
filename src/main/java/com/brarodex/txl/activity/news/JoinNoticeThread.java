/*
 * Sends one reply to an apply notice off the UI thread. dealApplyNotice gets the notice id, group
 * id and answer, and its status is posted under "status" to a JoinNoticeHandler built with the
 * same answer and notice id.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;

final class JoinNoticeThread extends Thread
{

	final PendingItemsManager manager;
	Handler handler;
	private final int noticeId;
	private final String groupId;
	private final String answer;
	
	JoinNoticeThread(PendingItemsManager manager, int noticeId, String groupId, String answer)
	{
		super();
		this.manager = manager;
		this.noticeId = noticeId;
		this.groupId = groupId;
		this.answer = answer;
		handler = new JoinNoticeHandler(this, answer, noticeId);
	}
	
	public void run()
	{
		Message msg = new Message();
		String status = RemoteDataUpdate.getInstance()
				.dealApplyNotice(manager.context, noticeId,
						groupId, answer);
		HashMap map = new HashMap();
		map.put("status", status);
		msg.obj = ((Object) (map));
		handler.sendMessage(msg);
	}
}
