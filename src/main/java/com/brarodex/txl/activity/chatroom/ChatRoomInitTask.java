/*
 * Runnable that closes and clears any open image progress dialog, then starts the image task with
 * the activity's imagePath as it stands when the task runs, not when it was built.
 */
package com.brarodex.txl.activity.chatroom;

final class ChatRoomInitTask implements Runnable {
    final ChatRoomForOneContactActivity activity;

    ChatRoomInitTask(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
        this.activity = chatRoomForOneContactActivity;
    }

    @Override
    public final void run() {
        if (this.activity.imageProgressDialog != null) {
            this.activity.imageProgressDialog.dismiss();
            ChatRoomForOneContactActivity.clearImageProgressDialog(this.activity);
        }
        ChatRoomForOneContactActivity.startImageTask(this.activity, this.activity.imagePath);
    }
}
