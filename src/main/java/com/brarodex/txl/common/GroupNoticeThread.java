/*
 * Fetches the group notice through RemoteDataUpdate off the calling thread and posts the returned
 * status string in a map under status. The handler is created in the constructor, so it binds to
 * the constructing thread's looper, and handleMessage runs there.
 */
package com.brarodex.txl.common;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class GroupNoticeThread extends Thread {

    final GroupDataManager owner;
    private final int groupId;
    Handler handler;

    GroupNoticeThread(final GroupDataManager owner, final int groupId ,final boolean showError) {
        super();
        this.owner = owner;
        this.groupId = groupId;
        handler = new GroupNoticeHandler(this,showError);
    }

    @Override
	public final void run() {
        final Message m = new Message();
        RemoteDataUpdate.getInstance();
        final String s = RemoteDataUpdate.getGroupNotice(owner.context,groupId);
        
        final Map<String, String> map = new HashMap<String, String>();
        map.put("status", s);
        m.obj = map;
        handler.sendMessage(m);
    }
}
