/*
 * Dialog button handler whose click only dismisses the dialog; no notice is deleted and the list
 * is not reloaded.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class CardBookTeamNewsDismissListener implements
		android.content.DialogInterface.OnClickListener
{
	final CardBookTeamNewsActivity activity;

	CardBookTeamNewsDismissListener(CardBookTeamNewsActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
