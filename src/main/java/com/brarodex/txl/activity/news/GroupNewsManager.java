/*
 * Local and remote access to group news. Rows are read from and deleted in tb_group_logs and
 * tb_user_logs through a DatabaseHelper. loadGroupLogs starts a FetchGroupLogsThread, whose
 * handler later cancels the progressDialog field set here and reports back to the activity from
 * BaseDataManager.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupNewsManager extends BaseDataManager
{
	private DatabaseHelper db;
	
	public GroupNewsManager(BaseActivity context)
	{
		super(context);
		db = new DatabaseHelper(context);
	}
	
	// 获取圈子变化日志。
	public final ArrayList<HashMap<String, String>> getGroupLogs()
	{
		// Every column of every group log row, newest first; an empty table yields an empty list.
		String sql = "SELECT a.* FROM tb_group_logs a ORDER BY a.create_date DESC";
		return db.queryRecords(sql, new String[] {});
	}
	
	/**
	 * delete the log according to the logID from local db => both "tb_user_logs" and "tb_group_logs"
	 * */
	public final void deleteLog(String logID)
	{
		// The same id is deleted from both tables, so one call removes an entry whichever table
		// holds it; an unknown id deletes nothing.
		db.execSqlWithArgs("DELETE FROM tb_user_logs WHERE log_id=?", new String[] { logID });
		db.execSqlWithArgs("DELETE FROM tb_group_logs WHERE log_id=?", new String[] { logID });
	}
	
	// 从网络加载圈子变化日志。
	public final void loadGroupLogs(boolean isErrorShow)
	{
		// Only loads that show errors build a progress dialog. With false, nothing is shown here,
		// and the handler cancels progressDialog only if it exists and is showing.
		if (isErrorShow)
		{
			progressDialog = new GroupNewsProgressDialog(this, activity);
			// The field takes showProgress's return value, so the handler cancels exactly the
			// dialog it returned.
			progressDialog = AppUtils.showProgress(progressDialog, "网络加载数据中，请稍侯...");
			progressDialog.setCancelable(true);
		}

		FetchGroupLogsThread thread = new FetchGroupLogsThread(this, isErrorShow);
		thread.start();
	}
	
	public final ArrayList<HashMap<String, String>> getDelGroupLogs()
	{
		// Only user-log rows for removed groups or group cards, newest first.
		String sql = "SELECT a.* FROM tb_user_logs a " +
								" WHERE a.log_type='DEL_GROUP' OR a.log_type='DEL_GROUP_CARD' ORDER BY a.create_date DESC";
		return db.queryRecords(sql, new String[] {});
	}
	
	/**
	 * delete all group logs and the DEL_GROUP / DEL_GROUP_CARD user logs from local db
	 * */
	public final void clearLogs()
	{
		// Group logs are emptied completely, while tb_user_logs keeps its rows of any other type.
		db.execSqlWithArgs("DELETE FROM tb_group_logs", new String[] {});
		db.execSqlWithArgs("DELETE FROM tb_user_logs WHERE log_type='DEL_GROUP' OR log_type='DEL_GROUP_CARD' ", new String[] {});
	}
}
