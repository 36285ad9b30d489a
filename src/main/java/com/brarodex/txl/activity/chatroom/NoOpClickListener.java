/*
 * Click listener whose onClick does nothing; the activity reference it stores is never read here.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	
	final ChatRoomForOneContactActivity activity;
	
	NoOpClickListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void onClick(View v) {
	}
}
