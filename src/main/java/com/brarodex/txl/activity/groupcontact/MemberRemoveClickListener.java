/*
 * Removes the member at the position captured when the row was bound, then updates the count and
 * redraws the list so every row's position is rebound.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MemberRemoveClickListener implements View.OnClickListener {
	final AddedMemberAdapter adapter;
	private final int position;

	MemberRemoveClickListener(AddedMemberAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.activity.selectedMembers.remove(position);
		adapter.activity.refreshMemberCount();
		adapter.notifyDataSetChanged();
	}
}
