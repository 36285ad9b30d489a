/*
 * Closes and clears the activity's progress dialog if one exists, then starts the send task with
 * the activity's imagePath.
 */
package com.brarodex.txl.activity.chatroom;

final class DismissAndLoadRunnable implements Runnable {
    
    DismissAndLoadRunnable(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            ChatRoomActivity.clearProgressDialog(owner);
        }
        // imagePath is read when the runnable runs, not when it was created.
        ChatRoomActivity.startSendTask(owner, owner.imagePath);
    }
    
    final ChatRoomActivity owner;
}
