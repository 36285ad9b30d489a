package com.brarodex.txl.activity.chatroom;

/**
 * Deferred half of the reload click. It toggles the plus bar once the keyboard hide delay has
 * passed.
 */
final class ChatRoomDelayedReloadTask implements Runnable {
    final ChatRoomReloadClickListener clickListener;

    ChatRoomDelayedReloadTask(ChatRoomReloadClickListener chatRoomReloadClickListener) {
        this.clickListener = chatRoomReloadClickListener;
    }

    @Override
    public final void run() {
        this.clickListener.activity.togglePlusBar();
    }
}
