/*
 * Fetches a linked user's details through RemoteDataUpdate.getLinkUserInfo, with the id as a
 * string, off the calling thread, and posts the status under status. Its handler is created in the
 * constructor, binds to the constructing thread's looper and also gets the id.
 */
package com.brarodex.txl.common;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class UserLinkThread extends Thread {
	final GroupDataManager owner;
    private final int userId;
    Handler handler;
    UserLinkThread(final GroupDataManager owner,final int linkUserId) {
        super();
        this.owner = owner;
        userId = linkUserId;
        handler = new UserLinkHandler(this,userId);
    }

    @Override
	public final void run() {
        final Message m = new Message();
        RemoteDataUpdate.getInstance();
        final String s = RemoteDataUpdate.getLinkUserInfo(owner.context,String.valueOf(userId));
        
        final Map<String, String> map = new HashMap<String, String>();
        map.put("status", s);
        m.obj = map;
        handler.sendMessage(m);
    }
}
