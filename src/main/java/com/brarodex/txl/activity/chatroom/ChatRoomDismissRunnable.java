package com.brarodex.txl.activity.chatroom;

final class ChatRoomDismissRunnable implements Runnable {
    
    ChatRoomDismissRunnable(ChatRoomActivity chatroomactivity, String chatUser) {
        owner = chatroomactivity;
        this.chatUser = chatUser;
    }
    
    @Override
    public final void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
            // clearProgressDialog runs only when a dialog existed. startSendTask runs for chatUser in
            // every case.
            ChatRoomActivity.clearProgressDialog(owner);
        }
        ChatRoomActivity.startSendTask(owner, chatUser);
    }
    
    final ChatRoomActivity owner;
    private final String chatUser;
}
