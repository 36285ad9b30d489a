/*
 * Long-press handler that passes the pressed TextView's text and a one-entry label array to
 * showItemsDialog on the adapter's activity.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;
import android.widget.TextView;

final class OneToOneMyTextLongClickListener implements View.OnLongClickListener {
    
    OneToOneMyTextLongClickListener(ChatRoomMessageAdapter chatroommessageadapter) {
        owner = chatroommessageadapter;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        String nickName[] = new String[1];
        nickName[0] = "\u590D\u5236";
        String t = ((TextView)v).getText().toString();
        ChatRoomForOneContactActivity.showItemsDialog(owner.activity, nickName, t);
        // True marks the long press as handled, so no ordinary click fires after it.
        return true;
    }
    
    final ChatRoomMessageAdapter owner;
}
