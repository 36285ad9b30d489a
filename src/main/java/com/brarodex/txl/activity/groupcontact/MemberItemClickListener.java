/*
 * Row click listener for added members whose onClick does nothing, so tapping a row has no effect.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class MemberItemClickListener implements View.OnClickListener {
	final AddedMemberAdapter adapter;

	MemberItemClickListener(AddedMemberAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
	}
}
