/*
 * Sends the typed text as a group message for activity.groupId. The decoded input only gates the
 * send: it must be non-empty, and the raw field content is what gets sent.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;

import com.brarodex.a.framework.util.StringUtil;

/**
 * 聊天界面，发送按钮监听类
 */
final class SendClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	SendClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String chatMsg = null;

		chatMsg = StringUtil.decodeText(activity.messageInput.getText().toString());
		if (chatMsg.length() > 0)
			activity.chatManager.sendGroupMessage(true,activity.groupId, "1",""+activity.messageInput.getText(),"","");
	}
}
