/*
 * Reads and clears the USER_LINK and GROUP_BIND_USER rows of tb_user_logs, which feed the
 * new-friend notices; rows of other log types are never read or deleted here.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.txl.common.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新好友通知的日志：tb_user_logs 中 USER_LINK 与 GROUP_BIND_USER 两类
 */
public final class UserLogDao
{
	private final DatabaseHelper dbHelper;

	public UserLogDao(BaseActivity activity)
	{
		dbHelper = new DatabaseHelper(activity);
	}

	public final ArrayList<HashMap<String, String>> queryUserLinkLogs()
	{
		// Newest first, by create_date; an empty table gives whatever queryRecords returns for no
		// rows.
		return dbHelper.queryRecords("SELECT a.* FROM tb_user_logs a "
				+ "WHERE a.log_type='USER_LINK' OR a.log_type='GROUP_BIND_USER' "
				+ "ORDER BY a.create_date DESC", new String[] {});
	}

	public final void clearSyncLogs()
	{
		dbHelper.execSqlWithArgs("DELETE FROM tb_user_logs "
				+ "WHERE log_type='USER_LINK' OR log_type='GROUP_BIND_USER'", new Object[] {});
	}
}
