/*
 * Worker thread that sends the selected members to RemoteDataUpdate.addGroupCards with operation
 * type 0, then posts the returned status to AddMemberHandler in a map under the key status.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class AddMemberThread extends Thread {
	final GroupMemberHelper owner;
	/**
	 * Created in a field initializer, so the handler binds to the Looper of the thread that
	 * constructs this object, which is where handleMessage later runs.
	 */
	Handler handler = new AddMemberHandler(this);
	private final int groupId;
	private final int opType;
	private final ArrayList members;

	AddMemberThread(GroupMemberHelper owner, int groupId,
			ArrayList selectedMembers) {
		this.owner = owner;
		this.groupId = groupId;
		this.opType = 0;
		this.members = selectedMembers;
	}

	public final void run() {
		Message message = new Message();
		RemoteDataUpdate ins = RemoteDataUpdate.getInstance();
		String val = ins.addGroupCards(owner.context,
				this.groupId, this.opType, this.members);

		Map m = new HashMap();
		m.put("status", val);
		message.obj = m;
		this.handler.sendMessage(message);
	}
}
