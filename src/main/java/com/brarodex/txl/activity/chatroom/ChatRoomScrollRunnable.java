/*
 * Selects the last row of the activity's message list, bringing the newest message into view; with
 * an empty adapter the index passed is -1.
 */
package com.brarodex.txl.activity.chatroom;

/**
 * 滚动到最后一条消息
 */
final class ChatRoomScrollRunnable implements Runnable {
	final ChatRoomForOneContactActivity activity;

	ChatRoomScrollRunnable(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void run() {
		activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
	}
}
