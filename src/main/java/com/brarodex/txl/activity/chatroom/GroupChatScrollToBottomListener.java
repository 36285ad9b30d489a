/*
 * When a size change reports w less than h, this listener posts a ScrollToBottomRunnable to run
 * 200 ms later.
 */
package com.brarodex.txl.activity.chatroom;

import android.os.Handler;

import com.brarodex.a.framework.widget.layout.OnSizeChangedListener;

final class GroupChatScrollToBottomListener implements OnSizeChangedListener {
    
    GroupChatScrollToBottomListener(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onSizeChanged(int w, int h) {
        // For example, (480, 800) schedules a scroll, while (800, 480) or two equal values do
        // nothing.
        if (w < h) {
            Handler handler = new Handler();
            Runnable runnable = new ScrollToBottomRunnable(this);
            handler.postDelayed(runnable, 200L);
        }
    }
    
    final ChatRoomActivity owner;
}
