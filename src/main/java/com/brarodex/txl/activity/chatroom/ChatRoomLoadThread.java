package com.brarodex.txl.activity.chatroom;

/**
 * Runs the activity's processPickedImage on this new thread, passing the message through unchanged.
 */
final class ChatRoomLoadThread extends Thread {
    final ChatRoomForOneContactActivity activity;
    private final String message;

    ChatRoomLoadThread(ChatRoomForOneContactActivity chatRoomForOneContactActivity, String message) {
        this.activity = chatRoomForOneContactActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        ChatRoomForOneContactActivity.processPickedImage(this.activity, this.message);
    }
}
