/*
 * Drives the call-log tab, index 0, of a BottomNavigationBar. A press shows the pressed image. A
 * release marks this tab selected and the other four normal, stores 0 in the bar and calls the
 * bar's tab listener if one is set.
 */
package com.brarodex.framework.widget.navigator;

import android.view.MotionEvent;
import android.view.View;

import com.brarodex.quanquan.R;

final class CallLogTabTouchListener implements View.OnTouchListener {

	final BottomNavigationBar	bar;

	CallLogTabTouchListener(BottomNavigationBar bar) {
		this.bar = bar;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			this.bar.callLogTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_calllog_pre));
			break;
		}
		case MotionEvent.ACTION_UP: {
			this.bar.callLogTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_calllog_sel));
			this.bar.personalTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_personal_nor));
			this.bar.groupTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_group_nor));
			this.bar.newsTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_news_nor));
			this.bar.homeTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_home_nor));

			this.bar.currentTab = 0;
			if (this.bar.tabListener != null) {
				this.bar.tabListener.onTabSelected(this.bar.currentTab);
			}
			break;
		}
		}
		return true;
	}
}
