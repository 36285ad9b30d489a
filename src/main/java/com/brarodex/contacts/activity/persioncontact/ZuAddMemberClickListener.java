/*
 * Opens the contact chooser to add members to one group, passing op add_zu_lxr with the group's id
 * and name. The result comes back to ManageZuActivity under request code 1.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

final class ZuAddMemberClickListener implements View.OnClickListener {
	final ZuAdapter adapter;
	private final HashMap group;

	ZuAddMemberClickListener(ZuAdapter adapter, HashMap group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.adapter.activity.context,
				ChooseContactActivity.class);
		intent.putExtra("op", "add_zu_lxr");
		intent.putExtra("zu_id", (String) this.group.get("group_id"));
		intent.putExtra("zu_name", (String) this.group.get("group_name"));
		this.adapter.activity.startActivityForResult(intent, 1);
	}
}
