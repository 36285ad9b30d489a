/*
 * Runnable that closes the activity's image progress dialog if one is open and clears the
 * activity's reference to it, then starts the image task with the message given at construction.
 */
package com.brarodex.txl.activity.chatroom;

final class ChatRoomDataReadyTask implements Runnable {
    final ChatRoomForOneContactActivity activity;
    private final String message;

    ChatRoomDataReadyTask(ChatRoomForOneContactActivity chatRoomForOneContactActivity, String message) {
        this.activity = chatRoomForOneContactActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        // The null check lets the task run even when no dialog was shown or it was already
        // cleared.
        if (this.activity.imageProgressDialog != null) {
            this.activity.imageProgressDialog.dismiss();
            ChatRoomForOneContactActivity.clearImageProgressDialog(this.activity);
        }
        ChatRoomForOneContactActivity.startImageTask(this.activity, this.message);
    }
}
