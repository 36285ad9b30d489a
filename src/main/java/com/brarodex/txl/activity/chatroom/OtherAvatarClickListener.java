/*
 * Opens the group-contact detail screen for the other party's card id, captured at bind time. It
 * passes the id under the MemberCardExtra.cardId key with a right-in, left-out transition, just as
 * MyAvatarClickListener does.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.Intent;
import android.view.View;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.quanquan.R;
import com.brarodex.txl.activity.groupcontact.GroupContactDetailActivity;
import com.brarodex.txl.activity.groupcontact.MemberCardExtra;

/**
 * 绑定Avatar点击事件
 */
final class OtherAvatarClickListener implements View.OnClickListener{
	final ChatMessageAdapter adapter;
	private final String cardId;
    OtherAvatarClickListener(final ChatMessageAdapter adapter, final String cardId){
		this.adapter = adapter;
		this.cardId = cardId;
	}

	@Override
	public void onClick(View v) {
		// Navigation needs a non-empty card id. The adapter leaves it empty when the contact
		// lookup has no card, and an error dialog shows instead.
		if(!AppUtils.isEmptyString(cardId)){
			Intent contactDetailIntent = new Intent(adapter.activity.context, GroupContactDetailActivity.class);
			contactDetailIntent.putExtra(MemberCardExtra.cardId.toString(), cardId);
			adapter.activity.startActivity(contactDetailIntent);
			adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}else{
			AppUtils.showErrorDialog("找不到用户，可能已退出该群",adapter.activity.context);
		}
	}


}
