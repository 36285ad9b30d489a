/*
 * On confirmation, creates a BackupManager and starts it in mode 1, which replaces the local
 * contacts with the cloud backup when no sync is running.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 * 通讯录还原操作确认点击监听器
 */
final class RestoreConfirmListener implements DialogInterface.OnClickListener {

	private final RestoreClickListener parent;

	RestoreConfirmListener(RestoreClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		BackupManager backupManager = new BackupManager(parent.activity);
		backupManager.startOperation(1);
	}
}
