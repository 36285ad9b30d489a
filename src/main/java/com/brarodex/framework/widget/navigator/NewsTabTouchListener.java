/*
 * Drives the news tab, index 3, of a BottomNavigationBar. Touching down shows the pressed image.
 * Lifting up selects news, resets the other four to normal, stores 3 as the bar's currentTab and
 * calls the bar's tab listener when one exists.
 */
package com.brarodex.framework.widget.navigator;

import android.view.MotionEvent;
import android.view.View;

import com.brarodex.quanquan.R;

final class NewsTabTouchListener implements View.OnTouchListener {

	final BottomNavigationBar	bar;

	NewsTabTouchListener(BottomNavigationBar bar) {
		this.bar = bar;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			this.bar.newsTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_news_pre));
			break;
		}
		case MotionEvent.ACTION_UP: {
			this.bar.callLogTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_calllog_nor));
			this.bar.personalTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_personal_nor));
			this.bar.groupTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_group_nor));
			this.bar.newsTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_news_sel));
			this.bar.homeTab.setBackgroundDrawable(this.bar.getContext().getResources()
					.getDrawable(R.drawable.icon_home_nor));

			this.bar.currentTab = 3;
			if (this.bar.tabListener != null) {
				this.bar.tabListener.onTabSelected(this.bar.currentTab);
			}
			break;
		}
		}
		return true;
	}
}
