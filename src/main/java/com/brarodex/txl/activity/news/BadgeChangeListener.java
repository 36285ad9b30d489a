/*
 * Reloads the news home page when a shared preference changes whose key ends in "_num" or equals
 * "p_im_chat_new"; a null key or any other key is ignored.
 */
package com.brarodex.txl.activity.news;

import android.content.SharedPreferences;

/**
 * 未读数变化时刷新消息首页
 */
final class BadgeChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final NewsHomePageActivity activity;

	BadgeChangeListener(NewsHomePageActivity activity)
	{
		this.activity = activity;
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		if (key != null && (key.endsWith("_num") || key.equals("p_im_chat_new")))
			activity.loadData();
	}
}
