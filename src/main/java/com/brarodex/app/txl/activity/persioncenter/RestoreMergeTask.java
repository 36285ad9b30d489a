/*
 * Second stage after FetchBackupTask: it runs restore or merge on the background thread according
 * to the manager's mode, then closes the progress dialog and releases syncState.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Intent;
import android.os.AsyncTask;

import com.brarodex.contacts.service.BackTxlService;

/**
 * 手机通讯录获取备份数据后恢复，合并备份数据异步任务类
 */
final class RestoreMergeTask extends AsyncTask {
	final BackupManager manager;

	RestoreMergeTask(BackupManager manager) {
		super();
		this.manager = manager;
	}

	protected final Object doInBackground(Object[] arg0) {
		return manager.mode == 1 ? manager.restoreContacts(): manager.mergeContacts();
	}

	protected final void onCancelled() {
		super.onCancelled();
		if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
			manager.progressDialog.cancel();
		}
		BackTxlService.syncState = 0;
	}

	protected final void onPostExecute(Object result) {
		String content = (String)result;
		super.onPostExecute(result);

		if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
			manager.progressDialog.cancel();
		}
		// syncState is reset whatever the result, so a run that found no data does not block later
		// operations.
		BackTxlService.syncState = 0;

		// After a successful merge, BackTxlService is started so that the merged contacts are
		// uploaded.
		if (("").equals(content) && manager.mode == 2) {	//合并成功
			Intent serviceIntent = new Intent(manager.activity, BackTxlService.class);
			manager.activity.startService(serviceIntent);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (manager.showDialog) {
			// Only the message changes here; when showDialog is true, the dialog is already
			// showing from FetchBackupTask.
			String message = manager.mode==2?"正在合并通讯录，请稍后...":"正在恢复通讯录，请稍后...";
			manager.progressDialog.setMessage(message);
		}
	}

	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Integer[]) values);
	}
}
