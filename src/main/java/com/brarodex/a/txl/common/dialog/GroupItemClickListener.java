/*
 * Reports the tapped row's group id to ListViewDialog's listener, then closes the dialog; with no
 * listener set, the tap does nothing.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class GroupItemClickListener implements View.OnClickListener {

	final GroupAdapter adapter;

	private final String groupId;

	GroupItemClickListener(GroupAdapter adapter, String groupId) {
		this.adapter = adapter;
		this.groupId = groupId;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.owner.listener != null) {
			adapter.owner.listener.onSelect(groupId);
			adapter.owner.dismiss();
		}
	}

}
