/*
 * Background job for startEditGroupCard that sends one list of cards to
 * RemoteDataUpdate.editGroupCards and posts the returned status to a GroupEditHandler. The handler
 * is made in the constructor, so this object must be built on a Looper thread.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class GroupEditThread extends Thread {

	final GroupContactListManager manager;

	private final int group_id;
	private final ArrayList cards;
	private final ArrayList del_cards;
	private final ArrayList upd_cards;
	Handler handler;

	GroupEditThread(GroupContactListManager manager, int group_id,
			ArrayList cards, String contextMsg) {
		this.manager = manager;
		this.group_id = group_id;
		this.del_cards = null;
		this.upd_cards = null;
		this.cards = cards;
		this.handler = new GroupEditHandler(this, contextMsg);
	}

	@Override
	public void run() {
		Message msg = new Message();
		Map<String, String> result = new HashMap<String, String>();
		RemoteDataUpdate remote = RemoteDataUpdate.getInstance();
		// del_cards and upd_cards are always null, so the call gets null, null and then cards as
		// its three list arguments, in that order.
		String error_msg = remote.editGroupCards(this.manager.context,
				this.group_id, this.del_cards, this.upd_cards, this.cards);
		result.put("status", error_msg);
		msg.obj = result;
		this.handler.sendMessage(msg);
	}

}
