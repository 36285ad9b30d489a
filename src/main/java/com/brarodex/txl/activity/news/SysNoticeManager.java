/*
 * Keeps system notices in the local tb_sys_notice table. It lists them newest first, deletes one
 * by notice id or all at once, and fetches new ones from the network. getNoticeFromNet can show a
 * cancellable dialog in the inherited progressDialog before starting GetNoticeThread, whose
 * handler closes that dialog and reports completion.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class SysNoticeManager extends BaseDataManager
{

	private DatabaseHelper dbHelper;
	
	public SysNoticeManager(BaseActivity context)
	{
		super(context);
		dbHelper = new DatabaseHelper(context);
	}
	
	public ArrayList<HashMap<String, String>> getSysNotices()
	{
		return dbHelper
				.queryRecords(
						"SELECT a.* FROM tb_sys_notice a ORDER BY a.create_date DESC",
						new String[] {});
	}

	public void deleteSysNotice(String noticeId)
	{
		dbHelper
				.execSqlWithArgs(
						"DELETE FROM tb_sys_notice WHERE notice_id=?",
						new String[]
						{ noticeId });
	}

	public void getNoticeFromNet(boolean showDialog)
	{
		if (showDialog)
		{
			progressDialog = new SysNoticeProgressDialog(this, activity);
			progressDialog = AppUtils.showProgress(progressDialog,
					"\u7f51\u7edc\u52a0\u8f7d\u6570\u636e\u4e2d\uff0c\u8bf7\u7a0d\u4faf...");
			progressDialog.setCancelable(true);
		}

		// The thread builds its handler when constructed, so this call must come from a thread
		// with a Looper, normally the UI thread.
		new GetNoticeThread(this, showDialog).start();
	}
	
	public void deleteAllSysNotices()
	{
		dbHelper
				.execSqlWithArgs(
						"DELETE FROM tb_sys_notice",
						new String[]
						{});
	}
}
