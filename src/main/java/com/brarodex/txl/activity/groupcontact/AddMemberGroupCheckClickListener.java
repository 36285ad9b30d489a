/*
 * Lets the user pick another group only if they belong to one: it asks toastHelper for the groups
 * other than the current id, then opens the pick dialog or shows a short toast saying no other
 * group has been joined.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

final class AddMemberGroupCheckClickListener implements View.OnClickListener {
	final ManagerAddGroupMemberActivity activity;

	AddMemberGroupCheckClickListener(ManagerAddGroupMemberActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ArrayList<HashMap<String, String>> list = activity.toastHelper.getOtherGroups(
				("" + activity.groupId).trim());
		if (list != null && list.size() > 0) {
			activity.showGroupPickDialog();
		} else {
			Toast.makeText(activity.context, "您还没有加入其它群组", 0).show();
		}
	}
}
