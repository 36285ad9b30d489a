/*
 * Handles the open button on a group row. With hasData set it opens the chat room for the row's
 * group id with a slide transition; otherwise it asks applyGroupHelper to apply to join that
 * group.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.chatroom.ChatRoomActivity;
import com.brarodex.txl.activity.chatroom.ChatRoomExtraKey;

import java.util.HashMap;

/**
 * 群组列表项上的打开按钮的点击事件
 *
 */
final class GroupOpenClickListener implements View.OnClickListener {

	/** 数据适配器 */
	final GroupContactAdapter adapter;

	/** 群组ID */
	private final String groupId;

	/**
	 * 构造器
	 * 
	 * @param adapter
	 */
	GroupOpenClickListener(GroupContactAdapter adapter, String groupId) {
		this.adapter = adapter;
		this.groupId = groupId;
	}

	@Override
	public final void onClick(View v) {
		// hasData is read when the button is clicked, not when the row was bound, so the action
		// follows the flag's current value.
		if (adapter.activity.hasData) {
			// 若已存在群组信息，打开聊天窗口
			Intent it = new Intent(adapter.activity.homePage,
					ChatRoomActivity.class);
			// The intent is built on the homePage context but started from the activity itself.
			it.putExtra(ChatRoomExtraKey.groupId.toString(),
					groupId);
			adapter.activity.startActivity(it);
			adapter.activity.overridePendingTransition(R.anim.right_in,
					R.anim.left_out);
			
		} else {
			// 若不存在，加群处理
			HashMap<String, String> values = new HashMap<String, String>();
			// The join request holds only the group id and an empty info text; applyGroup also
			// receives two empty strings.
			values.put("group_id", groupId);
			values.put("info", "");
			adapter.activity.applyGroupHelper.applyGroup(values, "", "");
			
		} // end if else
	}
}
