package com.brarodex.txl.activity.chatroom;

final class ChatRoomRefreshThread2 extends Thread {
    
    ChatRoomRefreshThread2(ChatRoomActivity chatroomactivity) {
        super();
        owner = chatroomactivity;
    }
    
    @Override
    public final void run() {
        // processCameraImage runs off the main thread.
        ChatRoomActivity.processCameraImage(owner);
    }
    
    final ChatRoomActivity owner;
}
