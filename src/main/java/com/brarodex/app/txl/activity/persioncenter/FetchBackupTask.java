/*
 * Downloads the backup records for BackupManager and decides what happens next. doInBackground
 * fills a new list through RemoteDataUpdate and stores it on the manager. onPostExecute starts
 * RestoreMergeTask when the returned string is empty, shows the login-elsewhere dialog for the
 * special error code, and otherwise shows the returned text in an HTML dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.os.AsyncTask;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.contacts.service.BackTxlService;

import java.util.ArrayList;

/**
 * 获取备份数据异步任务类
 */
final class FetchBackupTask extends AsyncTask {
	final BackupManager manager;

	FetchBackupTask(BackupManager manager) {
		super();
		this.manager = manager;
	}

	protected final Object doInBackground(Object[] arg0) {
		ArrayList<String[]> backupContacts = new ArrayList<String[]>();
		String content = RemoteDataUpdate.getInstance().getBackupTxl(
				manager.activity, backupContacts);
		manager.backupContacts = backupContacts;
		return content;
	}

	protected final void onCancelled() {
		if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
			manager.progressDialog.cancel();
		}
		super.onCancelled();
		// Cancelling releases the shared syncState so that later operations can start.
		BackTxlService.syncState = 0;
	}

	protected final void onPostExecute(Object result) {
		String backupContent = (String)result;
		super.onPostExecute(result);

		// On success the progress dialog stays open; RestoreMergeTask closes it and resets
		// syncState.
		if ("".equals(backupContent)) { // 获取备份数据成功，开始进行后续处理

			new RestoreMergeTask(manager).execute("");

		}
		else if ("___errorCode:99".equals(backupContent)) { // 设备在别处登陆，请重新登陆
			if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
				manager.progressDialog.cancel();
			}
			LoginSessionManager.showLoginElsewhereDialog(manager.activity);
			// Each failing branch resets syncState to 0 itself, because no RestoreMergeTask runs
			// to do it.
			BackTxlService.syncState = 0;
			
		} else { // 获取备份数据失败，弹出提示框
			if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
				manager.progressDialog.cancel();
			}
			
			AppUtils.showHtmlDialog(manager.showDialog,backupContent,manager.activity);
			BackTxlService.syncState = 0;
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (manager.showDialog) {
			manager.progressDialog.setMessage("正在获取云端备份，请稍侯...");
			manager.progressDialog.show();
		}
	}

	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Integer[]) values);
	}
}
