/*
 * Opens the one-to-one chat screen for a contact when its chat button is tapped, passing the
 * friend id as an extra keyed by the FriendKey constant's name; a blank id only shows a toast.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.activity.chatroom.FriendKey;

final class ContactChatClickListener implements View.OnClickListener
{
	final GroupContactListAdapter adapter;
	
	private final String friendId;
	
	ContactChatClickListener(GroupContactListAdapter adapter, String friendId)
	{
		this.adapter = adapter;
		this.friendId = friendId;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The adapter passes the row's user id here, so a contact without one cannot open a chat.
		if(AppUtils.isEmptyString(friendId))
		{
			Toast.makeText(adapter.activity.context, "还不是好友，不能聊天哦", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent(adapter.activity, ChatRoomForOneContactActivity.class);
		intent.putExtra(FriendKey.friendId.toString(), friendId);
		adapter.activity.startActivity(intent);
	}
}
