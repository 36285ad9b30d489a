/*
 * Delayed scroll posted by GroupChatScrollToBottomListener; it selects the last entry, at count
 * minus one, of that listener's activity message list.
 */
package com.brarodex.txl.activity.chatroom;

final class ScrollToBottomRunnable implements Runnable {
    
    ScrollToBottomRunnable(GroupChatScrollToBottomListener scrollListener) {
        owner = scrollListener;
    }
    
    @Override
    public final void run() {
        owner.owner.messageListView.setSelection(owner.owner.messageListView.getAdapter().getCount() - 1);
    }
    
    final GroupChatScrollToBottomListener owner;
}
