package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * Forwards toolbar clicks to the static GroupContactListActivity.showMenuPopup for the page it was
 * built with, and keeps no state of its own.
 */
final class ToolbarClickListener implements View.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	ToolbarClickListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GroupContactListActivity.showMenuPopup(activity);
	}
}
