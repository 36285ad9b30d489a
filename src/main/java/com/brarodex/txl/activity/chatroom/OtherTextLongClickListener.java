/*
 * A long press on the other party's text view opens a dialog with a single copy item for that
 * view's current text. Returning true consumes the long press.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;
import android.widget.TextView;

final class OtherTextLongClickListener implements View.OnLongClickListener{
	final ChatMessageAdapter adapter;
	OtherTextLongClickListener(ChatMessageAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		//在对方说话框上点击后就弹出复制对话框
		String[] dialogContent = new String[]{"复制"};
		TextView others = ((TextView) v);
		CharSequence charSequence = others.getText();
		ChatRoomActivity.showItemsDialog(adapter.activity, dialogContent, ""+charSequence.toString());
		return true;
	}
}
