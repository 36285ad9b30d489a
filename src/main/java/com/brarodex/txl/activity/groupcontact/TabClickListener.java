package com.brarodex.txl.activity.groupcontact;

import android.view.View;

/**
 * Each tab click asks the activity's drawerLayout to animateToState. The drawer itself decides the
 * target state, and the listener keeps no state.
 */
final class TabClickListener implements View.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	TabClickListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.drawerLayout.animateToState();
	}
}
