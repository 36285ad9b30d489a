/*
 * Delayed step posted by ClipboardClickListener; once the delay ends, it opens the face panel of
 * that listener's ChatRoomActivity.
 */
package com.brarodex.txl.activity.chatroom;

final class DelayedActionRunnable implements Runnable {
    
    DelayedActionRunnable(ClipboardClickListener clipboardclicklistener) {
        owner = clipboardclicklistener;
    }
    
    @Override
    public final void run() {
        ChatRoomActivity.showFacePanel(owner.owner);
    }
    
    final ClipboardClickListener owner;
}
