package com.brarodex.txl.activity.chatroom;

import android.view.View;

final class GroupChatNoticeClickListener implements View.OnClickListener {
    
    GroupChatNoticeClickListener(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onClick(View v) {
        // Both ids go through StringBuilder, so null becomes "null". Owners go to showEditNoticeDialog
        // and others to showNoticeDialog, with the same trimmed text.
        if (owner.groupInfoManager.isGroupCardOfUser((new StringBuilder()).append(owner.groupId).toString().trim(), (new StringBuilder()).append(owner.userManager.getKind()).toString().trim()))
            ChatRoomActivity.showEditNoticeDialog(owner, (new StringBuilder()).append(owner.scrollAdText.getText()).toString().trim());
        else
            ChatRoomActivity.showNoticeDialog(owner, (new StringBuilder()).append(owner.scrollAdText.getText()).toString().trim());
    }
    
    final ChatRoomActivity owner;
}
