/*
 * Click listener whose onClick body is empty, so a click on its view has no effect.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class GroupDetailNoopListener implements View.OnClickListener {

	final GroupDetailActivity activity;

	GroupDetailNoopListener(GroupDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}

}
