package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class OneToOneNoticeClickListener implements View.OnClickListener {
	
	final ChatRoomForOneContactActivity activity;
	
	OneToOneNoticeClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void onClick(View v) {

		// Both ids are compared as trimmed strings. The same user gets the edit dialog, anyone
		// else the read-only notice dialog.
		if (("" + activity.friendId).trim().equals(("" + activity.userAccount.getKind()).trim())) {
			ChatRoomForOneContactActivity.showEditGroupNoticeDialog(activity, ("" + activity.adTextView.getText()).trim());
		} else {
			ChatRoomForOneContactActivity.showGroupNoticeDialog(activity, ("" + activity.adTextView.getText()).trim());
		}
	}
}
