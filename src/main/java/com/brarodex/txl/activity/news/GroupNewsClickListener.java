/*
 * View click listener that ignores the clicked view and passes its activity to
 * GroupNewsActivity.showClearDialog.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class GroupNewsClickListener implements View.OnClickListener
{
	final GroupNewsActivity activity;

	GroupNewsClickListener(GroupNewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		GroupNewsActivity.showClearDialog(activity);
	}
}
