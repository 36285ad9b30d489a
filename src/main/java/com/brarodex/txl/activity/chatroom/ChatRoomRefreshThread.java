package com.brarodex.txl.activity.chatroom;

/**
 * Calls the activity's processCameraImage on this new thread, not on the caller's thread.
 */
final class ChatRoomRefreshThread extends Thread {
    final ChatRoomForOneContactActivity activity;

    ChatRoomRefreshThread(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void run() {
        ChatRoomForOneContactActivity.processCameraImage(this.activity);
    }
}
