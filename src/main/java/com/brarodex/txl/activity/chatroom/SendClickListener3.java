package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class SendClickListener3 implements View.OnClickListener {
    
    SendClickListener3(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onClick(View v) {
        // Both ids go through StringBuilder, so null becomes "null". Owners go to access$800 and
        // others to access$1000, with the same trimmed text.
        if (owner.groupInfoManager.isGroupOwner((new StringBuilder()).append(owner.groupId).toString().trim(), (new StringBuilder()).append(owner.userManager.getUserId()).toString().trim()))
            ChatRoomActivity.access$800(owner, (new StringBuilder()).append(owner.scrollAdText.getText()).toString().trim());
        else
            ChatRoomActivity.access$1000(owner, (new StringBuilder()).append(owner.scrollAdText.getText()).toString().trim());
    }
    
    final ChatRoomActivity owner;
}
