/*
 * Callbacks that a pull-to-refresh list fires as its gesture state changes, and when a refresh
 * should start.
 */
package com.brarodex.a.framework.widget.listview;

/**
 * 下拉刷新监听接口
 */
public interface PullRefreshCallback {

	/**
	 * 松开时回调
	 */
	void onReleased();

	/**
	 * 下拉时回调
	 */
	void onPulling();

	/**
	 * 正在下拉刷新时回调
	 */
	void onRefreshing();
	
	void onDone();
	
	void onRefresh();

}
