/*
 * Per-row cache of view references for ChatMessageAdapter, stored as the row's tag. Every row
 * holds both the other-party and the own-message views. The two image fields start null and are
 * filled the first time an image message is bound to the row.
 */
package com.brarodex.txl.activity.chatroom;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ChatViewHolder {
    protected LinearLayout otherChatLayout;// //对方聊天布局
    protected TextView otherCreateDate;// //对方更新日期
    protected TextView otherName;// 名字
    protected TextView otherChatText;// //对方聊天内容
    protected ImageView otherUserPhoto;// //对方头像
    protected LinearLayout myChatLayout;
    protected TextView myChatText;
    protected ImageView myUserPhoto;//我的头像
    protected LinearLayout sendMessageContainer;//发送消息容器
	protected ImageView sendMessageImage;//用于发送图片
	protected LinearLayout receiverMessageContainer;//接收消息容器
	protected ImageView receiverMessageImage;//用于接收图片
}
