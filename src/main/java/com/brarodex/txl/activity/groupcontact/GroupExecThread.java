/*
 * Background job for startZuOperations that sends add, update and delete lists in one
 * editGroupCards call and posts the status string to a GroupExecHandler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class GroupExecThread extends Thread {

	final GroupContactListManager manager;

	private final int group_id;
	private final ArrayList add_cards;
	private final ArrayList upd_cards;
	private final ArrayList del_cards;
	Handler handler;

	GroupExecThread(GroupContactListManager manager, int group_id,
			ArrayList add_cards, ArrayList upd_cards, ArrayList del_cards) {
		// Building the handler before the fields are set works, because its constructor only keeps
		// this reference; it binds to the constructing thread's Looper.
		this.handler = new GroupExecHandler(this);
		this.manager = manager;
		this.group_id = group_id;
		this.add_cards = add_cards;
		this.upd_cards = upd_cards;
		this.del_cards = del_cards;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String, String> result = new HashMap<String, String>();
		RemoteDataUpdate remote = RemoteDataUpdate.getInstance();
		// The lists go in add, update, delete order, and any of them may be null.
		String error_msg = remote.editGroupCards(this.manager.context,
				this.group_id, this.add_cards, this.upd_cards, this.del_cards);
		result.put("status", error_msg);
		msg.obj = result;
		this.handler.sendMessage(msg);
	}

}
