package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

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
		// get(0) throws IndexOutOfBoundsException when no card row matches cardId.
		activity.cardInfo = (HashMap) activity.memberEventManager.getCardAndUserInfo(
				("" + activity.cardId).trim()).get(0);
		// cardInfo is assigned before sending; the empty message only signals completion.
		Message message = new Message();
		handler.sendMessage(message);
	}

	Handler handler;
}
