/*
 * On confirmation, creates a BackupManager for the backup screen and starts it in mode 2, the
 * merge path, which runs only when no other contact sync is in progress.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 * 通讯录合并确认点击监听器
 */
final class MergeConfirmListener implements DialogInterface.OnClickListener{

	private final MergeClickListener parent;
	
	MergeConfirmListener(MergeClickListener parent){
		this.parent = parent;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		BackupManager backupManager = new BackupManager(parent.activity);
		backupManager.startOperation(2);
		
	}
	

}
