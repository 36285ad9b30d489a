/*
 * Opens the chat room of the group currently shown on the list page. It passes the activity's
 * groupId as an extra under ChatRoomExtraKey.groupId, then plays a slide-in-from-right transition.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.chatroom.ChatRoomActivity;
import com.brarodex.txl.activity.chatroom.ChatRoomExtraKey;

/**
 * 页面上聊天窗口按钮点击事件
 *
 */
final class ChatRoomClickListener implements View.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	ChatRoomClickListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 进入聊天窗口
		Intent it = new Intent(activity.context, ChatRoomActivity.class);
		it.putExtra(ChatRoomExtraKey.groupId.toString(),
				activity.groupId);
		activity.startActivity(it);
		// This call must come right after startActivity, or it will not apply to the transition
		// just started.
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
