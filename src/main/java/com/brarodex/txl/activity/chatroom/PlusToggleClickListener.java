/*
 * On click, hides ChatRoomActivity's controller bar and stores the path returned by
 * PhotoUtil.startCamera in imagePath.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

import com.brarodex.txl.common.share.PhotoUtil;

final class PlusToggleClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	PlusToggleClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideControllerBar();
		activity.imagePath = PhotoUtil.startCamera(activity);
	}
}
