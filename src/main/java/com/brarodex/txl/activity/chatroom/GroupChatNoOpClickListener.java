/*
 * Click listener whose onClick is empty, so a view using it takes taps without doing anything.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class GroupChatNoOpClickListener implements View.OnClickListener {
    
    GroupChatNoOpClickListener(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onClick(View v) {
    }
    
    final ChatRoomActivity owner;
}
