/*
 * Leaves the group contact list. It writes "a" under group_contact_home_page_tag in prefs, selects
 * tab 2 of the home page and hides the keyboard from the query field.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.a.framework.util.KeyboardUtil;

final class GroupContactListBackClickListener implements View.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	GroupContactListBackClickListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// ItemClickListener writes "b" to this same key before selecting the same tab.
		activity.prefs.putString("group_contact_home_page_tag", "a");
		activity.homePage.selectTab(2);
		KeyboardUtil.hideKeyboard(activity.context, activity.queryEdit);
	}
}
