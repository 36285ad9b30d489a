/*
 * Dialog button handler on the news home page whose click only dismisses the dialog, leaving the
 * list and its data as they were.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

/**
 * 关闭删除菜单
 */
final class CancelNewsSortDialogListener implements DialogInterface.OnClickListener
{
	final NewsHomePageActivity activity;

	CancelNewsSortDialogListener(NewsHomePageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
