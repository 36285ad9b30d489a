package com.brarodex.txl.activity.chatroom;

final class LoadMessagesThread extends Thread {
    
    LoadMessagesThread(ChatRoomActivity chatroomactivity, String chatUser) {
        super();
        owner = chatroomactivity;
        this.chatUser = chatUser;
    }
    
    @Override
    public final void run() {
        // Runs processPickedImage for chatUser on this background thread, not the main thread.
        ChatRoomActivity.processPickedImage(owner, chatUser);
    }
    
    final ChatRoomActivity owner;
    private final String chatUser;
}
