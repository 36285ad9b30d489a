/*
 * Selects the last row of the activity's message list, reached through the owning
 * ScrollToBottomListener; an empty list passes -1.
 */
package com.brarodex.txl.activity.chatroom;

final class ScrollListenerRunnable implements Runnable {
	
	final ScrollToBottomListener listener;

	ScrollListenerRunnable(ScrollToBottomListener scrollToBottomListener) {
		this.listener = scrollToBottomListener;
	}

	@Override
	public void run() {
		listener.activity.messageList.setSelection(listener.activity.messageList.getAdapter().getCount() - 1);
	}
}
