/*
 * Runs off the main thread to read the news home page rows, drop those without a notice type and
 * sort the rest newest first. The finished list is handed to the main thread in one step, so the
 * adapter never sees a half-built list.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Looper;

import com.brarodex.a.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 后台读取消息首页的数据，按时间倒序，在主线程刷新列表
 */
final class NewsLoadThread extends Thread
{
	final NewsHomePageActivity activity;

	NewsLoadThread(NewsHomePageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// Each empty notice source gives one row of nulls; those are left out. Groups stay, with
		// or without chats.
		for (HashMap<String, String> row : activity.newsHelper.queryNotices())
			if (row.get("notice_type") != null)
				rows.add(row);
		Collections.sort(rows, new Comparator<HashMap<String, String>>()
		{
			public int compare(HashMap<String, String> a, HashMap<String, String> b)
			{
				// Compares the decoded date strings as text, b before a, so the order is newest
				// first only when every create_date uses the same fixed-width, largest-unit-first
				// layout.
				return StringUtil.decodeText(b.get("create_date")).compareTo(StringUtil.decodeText(a.get("create_date")));
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				// The list is swapped and the adapter told in the same main-thread step, so
				// getCount and getView always read the same list.
				activity.items = rows;
				activity.adapter.notifyDataSetChanged();
			}
		});
	}
}
