package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class SendClickListener2 implements View.OnClickListener {
	
	final ChatRoomForOneContactActivity activity;
	
	SendClickListener2(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void onClick(View v) {

		// Both ids are compared as trimmed strings. A message to yourself goes through
		// sendSelfMessage, and one to anyone else goes through sendFriendMessage.
		if (activity.groupContactHelper.isSameUser(("" + activity.friendId).trim(), ("" + activity.userAccount.getUserId()).trim())) {
			activity.sendSelfMessage(("" + activity.adTextView.getText()).trim());
		} else {
			activity.sendFriendMessage(("" + activity.adTextView.getText()).trim());
		}
	}
}
