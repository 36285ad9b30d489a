/*
 * Background job for startSyncGroup that refreshes the group's contacts and then its users,
 * reporting only updateGroupTxl's status string to a GroupSyncHandler. The handler is built in the
 * constructor, so this object must be created on a Looper thread.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class GroupSyncThread extends Thread {

	final GroupContactListManager manager;

	private final int group_id;
	Handler handler;

	GroupSyncThread(GroupContactListManager manager, int group_id, boolean bln) {
		this.manager = manager;
		this.group_id = group_id;
		handler = new GroupSyncHandler(this, bln);
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String, String> result = new HashMap<String, String>();
		RemoteDataUpdate remote = RemoteDataUpdate.getInstance();
		String error_msg = remote.updateGroupTxl(this.manager.context,
				this.group_id);

		remote.getGroupUsers(this.manager.context, this.group_id);
		result.put("status", error_msg);
		msg.obj = result;
		handler.sendMessage(msg);
	}

}
