package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class EditGroupMemberLoadHandler extends Handler {
	final EditGroupMemberLoader owner;

	EditGroupMemberLoadHandler(EditGroupMemberLoader editgroupmemberloader) {
		super();
		owner = editgroupmemberloader;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Runs showCardInfo on the handler's thread once the loader has set cardInfo.
		EditGroupMemberDetailActivity.showCardInfo(owner.activity);
	}
}
