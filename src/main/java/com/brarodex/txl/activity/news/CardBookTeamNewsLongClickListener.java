package com.brarodex.txl.activity.news;

import android.view.View;

final class CardBookTeamNewsLongClickListener implements
		android.view.View.OnLongClickListener
{
	final CardBookTeamNewsAdapter adapter;
	private final String noticeId;

	CardBookTeamNewsLongClickListener(CardBookTeamNewsAdapter adapter, String noticeId)
	{
		super();
		this.adapter = adapter;
		this.noticeId = noticeId;
	}

	/**
	 * Passes the trimmed notice id to showDeleteDialog. Returning true consumes the press, so no click
	 * follows.
	 */
	public boolean onLongClick(View view)
	{
		CardBookTeamNewsActivity.showDeleteDialog(adapter.activity, noticeId.trim());
		return true;
	}
}
