/*
 * Holder for the views of one chat row: the layout, text, photo and image for the other party's
 * messages and for the user's own, plus the other party's name and creation date.
 */
package com.brarodex.txl.activity.chatroom;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChatRoomViews {
    protected LinearLayout otherChatLayout;
    protected TextView otherChatText;
    protected ImageView otherUserPhoto;
    protected TextView otherName;
    protected TextView myChatText;
    protected LinearLayout myChatLayout;
    protected ImageView myUserPhoto;
    protected TextView otherCreateDate;
    protected LinearLayout sendMessageContainer;
    protected ImageView sendMessageImage;
    protected LinearLayout receiverMessageContainer;
    protected ImageView receiverMessageImage;
}
