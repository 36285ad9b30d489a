/*
 * When a size change reports w smaller than oldw, a ScrollListenerRunnable is posted 200 ms later
 * to select the last message. Growth or no change does nothing.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.Handler;

import com.brarodex.a.framework.widget.layout.OnSizeChangedListener;

final class ScrollToBottomListener implements OnSizeChangedListener {
	
	final ChatRoomForOneContactActivity activity;
	
	ScrollToBottomListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void onSizeChanged(int w, int oldw) {
		if (w < oldw) {
			new Handler().postDelayed(new ScrollListenerRunnable(this), 200);
		}
	}
}
