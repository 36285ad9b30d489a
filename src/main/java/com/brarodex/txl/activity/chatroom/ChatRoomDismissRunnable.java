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
            // access$3200 runs only when a dialog existed. access$1400 runs for chatUser in every
            // case.
            ChatRoomActivity.access$3200(owner);
        }
        ChatRoomActivity.access$1400(owner, chatUser);
    }
    
    final ChatRoomActivity owner;
    private final String chatUser;
}
