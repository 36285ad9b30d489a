/*
 * Keeps the side group button's background in step with the drawer. Whenever the drawer reports a
 * position, the button shows the open selector for the first STATES value and the close selector
 * otherwise.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;
import com.brarodex.a.framework.widget.drawer.OnPositionChangedListener;
import com.brarodex.quanquan.R;

/**
 * 抽屉状态改变事件
 *
 */
final class DrawerStateListener implements OnPositionChangedListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 */
	DrawerStateListener(GroupContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionChanged(int position) {
		// Only STATES[0] counts as closed; every other value the drawer reports is treated as
		// open.
		if (DrawerLayoutB.STATES[0] == position) {// 关闭状态
			this.activity.sideZuButton
					.setBackgroundResource(R.drawable.button_open_zu_selector);

		} else {// 开启状态
			this.activity.sideZuButton
					.setBackgroundResource(R.drawable.button_close_zu_selector);
		}
	}

}
