/*
 * On click, opens ChooseGroupZuActivity for the shown card when friendChecker.isGroupCardOfUser
 * accepts the card's group_id with contactDetail.getKind(); otherwise the click has no effect.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.quanquan.R;

final class ChooseZuClickListener implements View.OnClickListener {
	final GroupContactDetailActivity activity;

	ChooseZuClickListener(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onClick(View view) {
		// Both arguments go through "" + … and trim, so null values reach the check as the text
		// "null".
		if (activity.friendChecker.isGroupCardOfUser(
				("" + (String) activity.cardInfo.get("group_id")).trim(),
				("" + activity.contactDetail.getKind()).trim())) {
			Intent intent = new Intent(activity.context, ChooseGroupZuActivity.class);
			// cardId is sent as trimmed text.
			intent.putExtra(ChooseGroupZuExtra.cardId.toString(),
					("" + activity.cardId).trim());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
}
