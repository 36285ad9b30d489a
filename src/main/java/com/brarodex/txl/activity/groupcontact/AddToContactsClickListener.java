/*
 * On click, invites the shown card's person to the card's group, passing group id, card_mobile and
 * card_name, but only when GroupContactListManager.isValidId returns false for the card's user id.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class AddToContactsClickListener implements View.OnClickListener {
	final GroupContactDetailActivity activity;

	AddToContactsClickListener(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// A null card_user_id becomes the text "null" here; group_id must parse as a decimal int
		// or Integer.valueOf throws NumberFormatException.
		if (!GroupContactListManager.isValidId(("" + (String) activity.cardInfo
				.get("card_user_id")).trim()))
			activity.memberHelper.inviteGroupMember(Integer.valueOf(
					((String) activity.cardInfo.get("group_id")).trim()).intValue(),
					(String) activity.cardInfo.get("card_mobile"), (String) activity.cardInfo
							.get("card_name"));
	}
}
