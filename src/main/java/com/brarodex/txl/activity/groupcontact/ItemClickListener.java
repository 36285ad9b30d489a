/*
 * On a row tap with hasData set, stores "b" as the home page tag and the trimmed group id in
 * preferenceStore, then switches the home page to tab 2. With no data the tap does nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * 群组列表项上点击事件
 *
 */
final class ItemClickListener implements View.OnClickListener {

	final GroupContactAdapter adapter;	// 数据适配器
	private final String groupId;	// 群ID

	/**
	 * 构造器
	 * @param adapter
	 */
	ItemClickListener(GroupContactAdapter adapter, String groupId) {
		this.adapter = adapter;
		this.groupId = groupId;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.activity.hasData) {
			adapter.activity.preferenceStore.putString("group_contact_home_page_tag", "b");
			adapter.activity.preferenceStore.putString("group_contact_groupid", groupId.trim());	// 群ID
			adapter.activity.homePage.selectTab(2);
		}
	}
}
