/*
 * Progress dialog shown while system notices are fetched; onKeyDown only delegates to
 * ProgressDialog, leaving key handling as in the base class.
 */
package com.brarodex.txl.activity.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

final class SysNoticeProgressDialog extends ProgressDialog
{

	final SysNoticeManager manager;

	SysNoticeProgressDialog(SysNoticeManager manager, Context context)
	{
		super(context);
		this.manager = manager;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
}
