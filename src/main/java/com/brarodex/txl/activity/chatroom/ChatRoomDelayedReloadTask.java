package com.brarodex.txl.activity.chatroom;

/**
 * Deferred half of the face button click. It shows the face panel once the keyboard hide delay
 * has passed.
 */
final class ChatRoomDelayedReloadTask implements Runnable {
    final ChatRoomReloadClickListener clickListener;

    ChatRoomDelayedReloadTask(ChatRoomReloadClickListener chatRoomReloadClickListener) {
        this.clickListener = chatRoomReloadClickListener;
    }

    @Override
    public final void run() {
        ChatRoomForOneContactActivity.showFacePanel(this.clickListener.activity);
    }
}
