package com.brarodex.txl.activity.chatroom;

final class LoadMessagesThread extends Thread {
    
    LoadMessagesThread(ChatRoomActivity chatroomactivity, String chatUser) {
        super();
        owner = chatroomactivity;
        this.chatUser = chatUser;
    }
    
    @Override
    public final void run() {
        // Runs access$1200 for chatUser on this background thread, not the main thread.
        ChatRoomActivity.access$1200(owner, chatUser);
    }
    
    final ChatRoomActivity owner;
    private final String chatUser;
}
