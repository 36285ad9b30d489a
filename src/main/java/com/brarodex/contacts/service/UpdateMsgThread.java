/*
 * On a worker thread, refreshes system notices, chats, group logs, user logs and pending items, in
 * that order. It then stores the finish time under p_update_msg_date and posts to its handler, so
 * UpdateMsgService learns the sync has ended.
 */
package com.brarodex.contacts.service;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class UpdateMsgThread extends Thread{
	
	final UpdateMsgService service;
	/**
	 * Bound to the Looper of the constructing thread, which is where onSyncFinished is called.
	 */
	Handler handler = new UpdateMsgHandler(this);
	
	UpdateMsgThread(UpdateMsgService updateMsgService) {
		this.service = updateMsgService;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void run() {
		Message message = new Message();
		RemoteDataUpdate.getInstance();
		//更新系统公告
		RemoteDataUpdate.getNotice(service.context);
		//更新聊天信息
		RemoteDataUpdate.getInstance().getChat(service.context);
		//更新群资料的变化
		RemoteDataUpdate.getInstance();
		RemoteDataUpdate.getGroupLogs(service.context);
		//更新好友资料的变化
		RemoteDataUpdate.getInstance().getUserLogs(service.context);
		//更新待处理事件
		RemoteDataUpdate.getInstance();
		RemoteDataUpdate.getApplyNotice(service.context);
		// Written only after all five fetches have returned, just before completion is reported.
		service.prefs.putLong("p_update_msg_date", System.currentTimeMillis());
		Map map = new HashMap();
		map.put("status", "");
		message.obj = map;
		handler.sendMessage(message);
	}
}
