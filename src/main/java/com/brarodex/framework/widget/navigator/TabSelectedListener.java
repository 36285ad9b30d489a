package com.brarodex.framework.widget.navigator;

/**
 * Callback for BottomNavigationBar, passed the tapped tab's index from 0 to 4.
 */
public interface TabSelectedListener {

	public void onTabSelected(int index);
}
