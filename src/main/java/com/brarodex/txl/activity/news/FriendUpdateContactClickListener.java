package com.brarodex.txl.activity.news;

import android.content.Intent;
import android.view.View;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.contacts.activity.persioncontact.ContactIdentifierType;
import com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity;
import com.brarodex.quanquan.R;

final class FriendUpdateContactClickListener implements
android.view.View.OnClickListener {
	
	final FriendUpdateDataAdapter adapter;
	private final String friendId;

	FriendUpdateContactClickListener(FriendUpdateDataAdapter adapter,String friendId) {
		super();
		this.adapter = adapter;
		this.friendId = friendId;
	}
	/**
	 * With a known mobile, opens contact details with the value no_eidt; otherwise loads the user
	 * by numeric id. Only the part before the dot is parsed: "12.0" gives 12, while a non-numeric
	 * id such as "null" loads nothing.
	 */
	public void onClick(View view) {
		String friendPhone = adapter.activity.commonHelper.getMobileByUser(("" + this.friendId)
				.trim());
		if (!AppUtils.isEmptyString(friendPhone)) {
			Intent intent = new Intent(adapter.activity.context,
					PersionContactDetailActivity.class);
			intent.putExtra(ContactIdentifierType.assignment.toString(),
					"no_eidt");
			intent.putExtra(ContactIdentifierType.mobile.toString(), friendPhone);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		else
		{
			// the id may carry a decimal part such as "12.0"
			try {
				adapter.activity.commonHelper
						.loadUserLinkInfo(Integer
								.valueOf(this.friendId.split("\\.")[0])
								.intValue());
			} catch (NumberFormatException e) {
				// no numeric user id to load
			}
		}
	}
}
