/*
 * Worker thread that calls RemoteDataUpdate.inviteGroup with the group id and its two strings in
 * constructor order, then posts the returned status to InviteMemberHandler in a map under the key
 * status.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

final class InviteMemberThread extends Thread {
	final GroupMemberHelper owner;
	/**
	 * Built along with the thread object, so it uses the constructing thread's Looper and not this
	 * worker's.
	 */
	Handler handler = new InviteMemberHandler(this);
	private final int groupId;
	private final String contactId;
	private final String contactName;

	InviteMemberThread(GroupMemberHelper owner, int groupId,
			String contactId, String contactName) {
		this.owner = owner;
		this.groupId = groupId;
		this.contactId = contactId;
		this.contactName = contactName;
	}

	public final void run() {
		Message message = new Message();
		RemoteDataUpdate ins = RemoteDataUpdate.getInstance();
		String val = ins.inviteGroup(owner.context,
				this.groupId, this.contactId, this.contactName);

		Map m = new HashMap();
		m.put("status", val);
		message.obj = m;
		this.handler.sendMessage(message);
	}
}
