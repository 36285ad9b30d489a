/*
 * Reads and deletes rows of the local tb_user_logs table through a DatabaseHelper. queryLogs and
 * clearSyncLogs act only on the UPT_USER_BASE and BIND_TB_USER log types, and queries return the
 * newest entries first. deleteLog removes one row by log_id. loadData optionally shows a
 * cancelable LoadingDialog and then starts FetchLogsThread with the same flag.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class UserLogManager extends BaseDataManager {
	private DatabaseHelper dbHelper;

	public UserLogManager(BaseActivity activity) {
		super(activity);
		dbHelper = new DatabaseHelper(activity);
	}

	/**
	 * 查询日志列表
	 * 
	 * @return 日志列表
	 */
	public final ArrayList<HashMap<String, String>> queryLogs() {
		String sql = "SELECT a.* FROM tb_user_logs a "
				+ "WHERE a.log_type='UPT_USER_BASE' OR a.log_type='BIND_TB_USER' "
				+ "ORDER BY a.create_date DESC";
		// The args array is empty because the SQL has no placeholders.
		return dbHelper.queryRecords(sql, new String[] {});
	}

	/**
	 * 删除指定日志
	 * 
	 * @param logId
	 */
	public final void deleteLog(String logId) {
		// log_id is bound as a parameter rather than concatenated into the SQL, and an unknown id
		// deletes nothing.
		dbHelper.execSqlWithArgs("DELETE FROM tb_user_logs "
				+ "WHERE log_id=?", (Object[]) new String[] { logId });
	}

	/**
	 * 加载数据
	 * 
	 * @param showProgress
	 *            为 true 时显示加载进度框
	 */
	public final void loadData(boolean showProgress) {
		// 显示加载进度框
		if (showProgress) {
			// progressDialog and context are inherited from BaseDataManager. The dialog is created
			// only when showProgress is true.
			progressDialog = new LoadingDialog(this,
					context);
			progressDialog = AppUtils.showProgress(progressDialog, "网络加载数据中，请稍侯...");
			progressDialog.setCancelable(true);
		}
		(new FetchLogsThread(this, showProgress)).start();
		return;
	}

	public final void clearSyncLogs() {
		// Unlike deleteLog, this removes every row of the two types and leaves other log types in
		// place.
		dbHelper.execSqlWithArgs("DELETE FROM tb_user_logs "
				+ "WHERE log_type='UPT_USER_BASE' OR log_type='BIND_TB_USER'",
				(Object[]) new String[] {});
	}
}
