/*
 * Background job that refreshes one group's contacts from the server, then its users, and posts
 * the status string to a GroupLoadHandler. That handler is built in the constructor with Handler's
 * no-argument constructor, so this object must be created on a thread with a Looper, such as the
 * main thread.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class GroupContactUpdateThread extends Thread {

	final GroupContactListManager manager;

	private final int group_id;
	Handler handler;

	GroupContactUpdateThread(GroupContactListManager manager, int group_id, String groupName) {
		this.manager = manager;
		this.group_id = group_id;
		this.handler = new GroupLoadHandler(this, groupName);
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String, String> result = new HashMap<String, String>();
		RemoteDataUpdate remote = RemoteDataUpdate.getInstance();
		// Only updateGroupTxl's return value is reported; getGroupUsers runs afterwards
		// regardless, and its outcome is not checked.
		String error_msg = remote.updateGroupTxl(this.manager.context,
				this.group_id);
		remote.getGroupUsers(this.manager.context, this.group_id);
		result.put("status", error_msg);
		msg.obj = result;
		this.handler.sendMessage(msg);
	}

}
