/*
 * Flips the title arrow icon on each click and does nothing else. The expanded flag alternates
 * between 0 and 1, and titleImage shows the up icon on entering 1 and the down icon on returning
 * to 0.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.quanquan.R;

/**
 * 箭头图标点击事件
 *
 */
final class ArrowToggleClickListener implements View.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;
	
	/** 收起或展开状态 */
	int expanded = 0;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	ArrowToggleClickListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Any value other than 0 counts as expanded, so a later click always resets it to 0.
		if (expanded == 0) {
			activity.titleImage.setBackgroundResource(R.drawable.icon_up);
			expanded = 1;
		} else {
			activity.titleImage.setBackgroundResource(R.drawable.icon_down);
			expanded = 0;
		}
	}
}
