package com.brarodex.txl.activity.chatroom;

final class ChatRoomRefreshThread2 extends Thread {
    
    ChatRoomRefreshThread2(ChatRoomActivity chatroomactivity) {
        super();
        owner = chatroomactivity;
    }
    
    @Override
    public final void run() {
        // access$3000 runs off the main thread.
        ChatRoomActivity.access$3000(owner);
    }
    
    final ChatRoomActivity owner;
}
