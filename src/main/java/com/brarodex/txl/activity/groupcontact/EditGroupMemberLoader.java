/*
 * Worker thread that reads the card and user row for the edit screen's cardId, stores the first
 * row in activity.cardInfo, then signals EditGroupMemberLoadHandler to show it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final class EditGroupMemberLoader extends Thread {
	final EditGroupMemberDetailActivity activity;

	EditGroupMemberLoader(EditGroupMemberDetailActivity editgroupmemberdetailactivity) {
		super();
		activity = editgroupmemberdetailactivity;
		handler = new EditGroupMemberLoadHandler(this);
	}

	@Override
	public final void run() {
		// When no card row matches cardId there is nothing to load.
		ArrayList<HashMap<String, String>> rows = activity.memberEventManager.getCardAndUserInfo(
				("" + activity.cardId).trim());
		if (rows.isEmpty()) {
			return;
		}
		// cardInfo is set before the message is sent, so the handler reads the new row.
		activity.cardInfo = rows.get(0);
		Message message = new Message();
		handler.sendMessage(message);
	}

	Handler handler;
}
