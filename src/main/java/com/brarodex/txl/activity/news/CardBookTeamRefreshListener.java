/*
 * Pull-to-refresh callback for the card-book team notices: each pull asks the activity's
 * dataManager to fetch notices from the network, passing false.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.widget.listview.ActionCallback;

/**
 * 下拉刷新卡簿团队通知
 */
final class CardBookTeamRefreshListener implements ActionCallback
{
	final CardBookTeamNewsActivity activity;

	CardBookTeamRefreshListener(CardBookTeamNewsActivity activity)
	{
		this.activity = activity;
	}

	public void onAction()
	{
		activity.dataManager.getNoticeFromNet(false);
	}
}
