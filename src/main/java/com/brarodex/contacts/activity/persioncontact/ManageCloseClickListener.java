/*
 * Closes the group management screen by finishing its activity when the close control is clicked.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

/**
 * 关闭管理组
 */
final class ManageCloseClickListener implements View.OnClickListener {

	final ManageZuActivity activity;

	ManageCloseClickListener(ManageZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
