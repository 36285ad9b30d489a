/*
 * Long-press handler that shows a one-item dialog, through showItemsDialog, for the text of the
 * pressed view.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;
import android.widget.TextView;

final class CopyTextLongClickListener implements View.OnLongClickListener {
    
    CopyTextLongClickListener(ChatRoomMessageAdapter chatroommessageadapter) {
        owner = chatroommessageadapter;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        String nickName[] = new String[1];
        nickName[0] = "\u590D\u5236";
        // The view must be a TextView, or this cast throws.
        String t = ((TextView)v).getText().toString();
        ChatRoomForOneContactActivity.showItemsDialog(owner.activity, nickName, t);
        // Returning true consumes the long press, so no click follows.
        return true;
    }
    
    final ChatRoomMessageAdapter owner;
}
