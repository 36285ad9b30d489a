/*
 * Dialog button handler whose click only dismisses the dialog, leaving the notice list and stored
 * data as they were.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class CardBookTeamNewsCancelListener implements
		android.content.DialogInterface.OnClickListener
{

	final CardBookTeamNewsActivity activity;

	CardBookTeamNewsCancelListener(CardBookTeamNewsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
