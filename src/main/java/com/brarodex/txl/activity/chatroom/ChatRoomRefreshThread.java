package com.brarodex.txl.activity.chatroom;

/**
 * Calls the activity's refreshMessages on this new thread, not on the caller's thread.
 */
final class ChatRoomRefreshThread extends Thread {
    final ChatRoomForOneContactActivity activity;

    ChatRoomRefreshThread(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void run() {
        this.activity.refreshMessages();
    }
}
