/*
 * View click listener that ignores the clicked view and passes its activity to
 * CardBookTeamNewsActivity.showClearDialog.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class CardBookTeamNewsClickListener implements View.OnClickListener
{
	final CardBookTeamNewsActivity activity;

	CardBookTeamNewsClickListener(CardBookTeamNewsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		CardBookTeamNewsActivity.showClearDialog(activity);
	}
}
