/*
 * Long-click listener for one group news row that passes the row's trimmed log id and its log type
 * to GroupNewsActivity.showDeleteDialog.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class GroupNewsLongClickListener implements View.OnLongClickListener
{
	final GroupNewsAdapter adapter;
	private final String logId;

	private final String logType;

	GroupNewsLongClickListener(GroupNewsAdapter newsAdapter, String logId, String logType)
	{
		this.adapter = newsAdapter;
		this.logId = logId;
		this.logType = logType;
	}

	@Override
	public final boolean onLongClick(View view)
	{
		GroupNewsActivity.showDeleteDialog(adapter.activity, logId.trim(), logType);
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}
}
