/*
 * Forwards a tap on the bottom navigation bar to HomePageActivity.selectTab, which switches the
 * page.
 */
package com.brarodex.app.txl.activity.home;

import com.brarodex.framework.widget.navigator.TabSelectedListener;

class NavigatorTabListener implements TabSelectedListener {
  final HomePageActivity activity;

  NavigatorTabListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onTabSelected(int index) {
    activity.selectTab(index);
  }
}
