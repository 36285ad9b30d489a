package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.quanquan.R;
import com.brarodex.a.txl.common.dialog.StringIndexListener;

final class GroupContactMenuListener implements StringIndexListener {
	final GroupContactDetailActivity activity;

	GroupContactMenuListener(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onSelect(int i) {
		// 0 opens the editor or falls back to copyToContacts, 1 calls deleteMember for other users'
		// cards, 2 calls copyToContacts; other indexes do nothing.
		switch (i) {
		case 0:
			// Only the group card's owner gets the editor; here both ids are passed untrimmed,
			// unlike ChooseZuClickListener.
			if (activity.friendChecker.isGroupCardOfUser(
					(String) activity.cardInfo.get("group_id"), "" + activity.contactDetail.getKind())) {
				Intent intent = new Intent(activity.context, EditGroupMemberDetailActivity.class);
				intent.putExtra(ContactCardExtra.cardId.toString(),
						("" + activity.cardId).trim());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			} else {
				GroupContactDetailActivity.copyToContacts(activity);
			}
			break;
		case 1:
			// Both ids are compared as trimmed strings; a null card_user_id becomes "null".
			if (!("" + (String) activity.cardInfo.get("card_user_id")).trim().equals(
					("" + activity.contactDetail.getKind()).trim())) {
				GroupContactDetailActivity.deleteMember(activity);
				break;
			}
			// the card belongs to the current user: falls through to case 2
		case 2:
			GroupContactDetailActivity.copyToContacts(activity);
			break;
		default:
			break;
		}
	}
}
