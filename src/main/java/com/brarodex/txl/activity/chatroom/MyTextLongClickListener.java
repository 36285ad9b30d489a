/*
 * A long press on an own-message text view opens a dialog with a single copy item for the view's
 * current text. Returning true consumes the long press.
 */
package com.brarodex.txl.activity.chatroom;

import android.view.View;
import android.widget.TextView;

final class MyTextLongClickListener implements View.OnLongClickListener{
	final ChatMessageAdapter adapter;
	MyTextLongClickListener(ChatMessageAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		//在我说话框上点击后就弹出复制对话框
		String[] dialogContent = new String[]{"复制"};
		TextView my = ((TextView) v);
		CharSequence charSequence = my.getText();
		ChatRoomActivity.showItemsDialog(adapter.activity, dialogContent, ""+charSequence.toString());
		return true;
	}
}
