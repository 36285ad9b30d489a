/*
 * Worker thread that reloads the detail activity's card row and zu links from the local database
 * for cardId, builds the item lists, and then signals GroupContactLoadHandler to redraw.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class GroupContactLoader extends Thread {
	final GroupContactDetailActivity activity;

	GroupContactLoader(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
		handler = new GroupContactLoadHandler(this);
	}

	@Override
	public final void run() {
		activity.cardInfo.clear();
		activity.groupNames.clear();
		// There must be at least one matching card row: on an empty list, get(0) throws
		// IndexOutOfBoundsException and no message is sent.
		activity.cardInfo = (HashMap) activity.detailManager.getCardAndUserInfo(
				("" + activity.cardId).trim()).get(0);
		activity.groupNames = activity.detailManager.getCardZuLinks(("" + activity.cardId).trim());
		// buildItemLists runs on this worker thread, before the handler is signaled.
		GroupContactDetailActivity.buildItemLists(activity);
		Message message = new Message();
		handler.sendMessage(message);
	}

	Handler handler;
}
