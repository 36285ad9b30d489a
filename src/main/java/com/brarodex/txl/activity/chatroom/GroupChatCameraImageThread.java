/*
 * Holds the chat activity so ChatRoomActivity.processCameraImage runs on this thread after start
 * is called. Calling run directly would stay on the caller's thread.
 */
package com.brarodex.txl.activity.chatroom;

final class GroupChatCameraImageThread extends Thread {
    
    GroupChatCameraImageThread(ChatRoomActivity chatroomactivity) {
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
