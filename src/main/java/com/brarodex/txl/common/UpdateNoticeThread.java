/*
 * Sends a group notice through RemoteDataUpdate.sendGroupNotice off the calling thread and posts
 * the returned status under status for UpdateNoticeHandler. The userId field takes whatever id the
 * caller passes, and GroupDataManager passes a group id. The handler is made in the constructor,
 * which binds it to the caller's looper.
 */
package com.brarodex.txl.common;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布通知消息交由线程处理
 */
final class UpdateNoticeThread extends Thread {
	final GroupDataManager owner;
    private final int userId;
    private final String content;
    Handler handler;
	
    UpdateNoticeThread(final GroupDataManager owner,final int userId,final String content) {
        super();
        this.owner = owner;
        this.userId = userId;
        this.content = content;
        handler = new UpdateNoticeHandler(this);
    }

    @Override
	public final void run() {
        final Message m = new Message();
        RemoteDataUpdate.getInstance();
        final String s = RemoteDataUpdate.sendGroupNotice(owner.context,userId,content);
        
        final Map<String, String> map = new HashMap<String, String>();
        map.put("status", s);
        m.obj = map;
        handler.sendMessage(m);
    }
}
