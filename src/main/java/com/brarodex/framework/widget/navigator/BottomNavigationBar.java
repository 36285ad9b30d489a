/*
 * Shows a five-tab bottom bar whose tabs switch between normal, pressed and selected background
 * drawables, and reports taps through a TabSelectedListener. onInit inflates the bar layout.
 * onShow finds the five tab views and the news dot inside it. onOpen gives each tab its own touch
 * listener. onHide hides the dot, attaches the bar and repaints the stored tab. The tab listeners
 * in this package write currentTab, tabListener and the tab fields directly. Tab indexes run 0 to
 * 4: call log, personal, group, news, home.
 */
package com.brarodex.framework.widget.navigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.widget.extend.BaseLinearLayout;
import com.brarodex.quanquan.R;

public class BottomNavigationBar extends BaseLinearLayout {
	private static String TAG = "BottomNavigationBar";

	/**
	 * Public so other code can show the marker; onShow assigns it and onHide makes it invisible.
	 */
	public ImageView newsDot;
	private RelativeLayout barView;
	TextView callLogTab;
	TextView personalTab;
	TextView groupTab;
	TextView newsTab;
	TextView homeTab;

	TabSelectedListener tabListener;
	/**
	 * Index of the selected tab, 0 to 4. It starts at 0, so the first repaint in onHide marks the
	 * call-log tab as selected.
	 */
	int currentTab = 0;

	public BottomNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Stores the index, then repaints all five tabs so only one shows its selected drawable. For
	 * example, 3 gives news its selected image and the other four their normal one. A value
	 * outside 0 to 4 is stored but leaves the drawables as they were. The tab fields must already
	 * be set by onShow. Unlike a tap, this does not call tabListener.
	 */
	public final void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;

		if (this.currentTab == 0) {
			callLogTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_calllog_sel));
			personalTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_personal_nor));
			groupTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_group_nor));
			newsTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_news_nor));
			homeTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_home_nor));
		} else if (this.currentTab == 1) {
			callLogTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_calllog_nor));
			personalTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_personal_sel));
			groupTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_group_nor));
			newsTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_news_nor));
			homeTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_home_nor));
		} else if (this.currentTab == 2) {
			callLogTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_calllog_nor));
			personalTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_personal_nor));
			groupTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_group_sel));
			newsTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_news_nor));
			homeTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_home_nor));
		} else if (this.currentTab == 3) {
			callLogTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_calllog_nor));
			personalTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_personal_nor));
			groupTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_group_nor));
			newsTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_news_sel));
			homeTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_home_nor));
		} else if (this.currentTab == 4) {
			callLogTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_calllog_nor));
			personalTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_personal_nor));
			groupTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_group_nor));
			newsTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_news_nor));
			homeTab.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.icon_home_sel));
		}
	}

	@Override
	public final void onInit(Context context) {
		// Inflated against this layout but not attached yet; onHide adds it.
		barView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottom_navigator_bar_view, this, false);
	}

	@Override
	public final void onShow() {
		// Needs barView from onInit. These lookups must run before onOpen, onHide or setCurrentTab
		// use the tab fields.
		callLogTab = (TextView) barView.findViewById(R.id.bottom_navigator_bar_view_TextView_zero);
		personalTab = (TextView) barView.findViewById(R.id.bottom_navigator_bar_view_TextView_one);
		groupTab = (TextView) barView.findViewById(R.id.bottom_navigator_bar_view_TextView_two);
		newsTab = (TextView) barView.findViewById(R.id.bottom_navigator_bar_view_TextView_three);
		homeTab = (TextView) barView.findViewById(R.id.bottom_navigator_bar_view_TextView_four);

		newsDot = (ImageView) barView.findViewById(R.id.bottom_navigator_bar_view_ImageView_news_dot);
	}

	@Override
	public final void onOpen() {
		// Each listener holds this bar and edits its fields directly on touch.
		callLogTab.setOnTouchListener(new CallLogTabTouchListener(this));
		personalTab.setOnTouchListener(new PersonalTabTouchListener(this));
		groupTab.setOnTouchListener(new GroupTabTouchListener(this));
		newsTab.setOnTouchListener(new NewsTabTouchListener(this));
		homeTab.setOnTouchListener(new HomeTabTouchListener(this));
	}

	/**
	 * May be null; every tab listener checks for null before calling it.
	 */
	public final void setTabListener(TabSelectedListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public final void onHide() {
		// addView fails if barView already has a parent, so this can run only once per inflation.
		// The repaint afterwards makes the drawables match currentTab.
		newsDot.setVisibility(View.INVISIBLE);
		addView(barView);
		setCurrentTab(this.currentTab);
	}

	@Override
	public final void onClose() {
	}
}
