/*
 * Selects the last item of the activity's message list, at count minus one; the list must already
 * have an adapter.
 */
package com.brarodex.txl.activity.chatroom;

final class ListScrollRunnable implements Runnable {
    
    ListScrollRunnable(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void run() {
        owner.messageListView.setSelection(owner.messageListView.getAdapter().getCount() - 1);
    }
    
    final ChatRoomActivity owner;
}
