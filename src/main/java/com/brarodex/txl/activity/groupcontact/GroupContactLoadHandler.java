package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class GroupContactLoadHandler extends Handler {
	final GroupContactLoader owner;

	GroupContactLoadHandler(GroupContactLoader groupcontactloader) {
		super();
		owner = groupcontactloader;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Runs showCardInfo on the handler's thread after the loader has replaced cardInfo and
		// groupNames.
		GroupContactDetailActivity.showCardInfo(owner.activity);
	}
}
