/*
 * Progress dialog shown while apply notices are fetched; onKeyDown only delegates to
 * ProgressDialog, so key handling matches the base class.
 */
package com.brarodex.txl.activity.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class PendingItemsLoadDialog extends ProgressDialog
{

	final PendingItemsManager manager;

	PendingItemsLoadDialog(PendingItemsManager manager, Context context)
	{
		super(context);
		this.manager = manager;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
}
