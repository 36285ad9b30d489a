/*
 * Opens the one-to-one chat screen for the person on the shown group card, with the same right-in,
 * left-out slide as the other navigation listeners.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.activity.chatroom.FriendKey;

final class ChatClickListener implements View.OnClickListener {
	final GroupContactDetailActivity activity;

	ChatClickListener(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, ChatRoomForOneContactActivity.class);
		// The extra key is FriendKey.friendId's string form, and the value is the card row's
		// card_user_id, which the SQL aliases from the card's user_id column.
		intent.putExtra(FriendKey.friendId.toString(),
				(String) activity.cardInfo.get("card_user_id"));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
