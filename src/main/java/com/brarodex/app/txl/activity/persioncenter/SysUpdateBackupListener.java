/*
 * Starts the contacts backup service, then passes the same click to a new SysUpdateStartListener.
 * startService returns at once, so the update step begins without waiting for the backup to end.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.view.View;

import com.brarodex.contacts.service.BackTxlService;

/**
 * 先备份通讯录，再更新
 */
final class SysUpdateBackupListener implements View.OnClickListener {
	final SysUpdateActivity activity;

	SysUpdateBackupListener(final SysUpdateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.startService(new Intent(activity.context, BackTxlService.class));
		new SysUpdateStartListener(activity).onClick(v);
	}
}
