/*
 * Progress dialog shown while GroupNewsManager loads group logs from the network; it keeps the
 * manager and passes key presses on to ProgressDialog unchanged.
 */
package com.brarodex.txl.activity.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class GroupNewsProgressDialog extends ProgressDialog
{
	final GroupNewsManager owner;

	GroupNewsProgressDialog(GroupNewsManager managerInstance, Context context)
	{
		super(context);
		this.owner = managerInstance;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
}
