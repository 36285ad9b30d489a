/*
 * Click listener bound to one ManageGroupZuActivity at construction; each click delegates to that
 * activity's showAddZuDialog and keeps no state of its own.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * The "+新建分组" footer: opens the new-zu dialog.
 */
final class ManageGroupZuRefreshListener implements View.OnClickListener {

	final ManageGroupZuActivity activity;

	ManageGroupZuRefreshListener(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showAddZuDialog();
	}

}
