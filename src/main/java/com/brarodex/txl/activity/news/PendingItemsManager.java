/*
 * Keeps apply notices in the local tb_apply_notice table and starts their network calls. Reads,
 * deletes and status updates go straight through DatabaseHelper. sendJoinReply and
 * getApplyNoticeFromNet put a dialog in the inherited progressDialog before starting a worker
 * thread, and that thread's handler closes the dialog and reports to the activity. Both calls need
 * a thread with a Looper, because the workers build their handlers in their constructors.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDataManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class PendingItemsManager extends BaseDataManager
{

	private DatabaseHelper dbHelper;
	
	public PendingItemsManager(BaseActivity context)
	{
		super(context);
		dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * Only these five notice types are returned, newest create_date first; rows of any other type
	 * stay in the table but are not listed.
	 */
	public ArrayList<HashMap<String, String>> getApplyNotices()
	{
		return dbHelper
				.queryRecords(
						"SELECT a.* FROM tb_apply_notice a WHERE a.notice_type='ADD_TB_USER'"
								+ " OR  a.notice_type='RECOMMEND_GROUP_CARD'"
								+ " OR  a.notice_type='ADD_GROUP_CARD'  OR  a.notice_type='TRANSFER_GROUP' OR a.notice_type='APPLY_JOIN_GROUP' ORDER BY a.create_date DESC",
						new String[] {});
	}

	/**
	 * member_id is passed to JoinNoticeThread as its group id. A cancellable progress dialog is
	 * always shown here.
	 */
	public void sendJoinReply(int noticeId, String member_id,
			String op)
	{
		progressDialog = new PendingItemsWaitDialog(this, activity);
		progressDialog = AppUtils.showProgress(progressDialog,
				"\u7f51\u7edc\u52a0\u8f7d\u6570\u636e\u4e2d\uff0c\u8bf7\u7a0d\u4faf...");
		progressDialog.setCancelable(true);
		new JoinNoticeThread(this, noticeId, member_id, op)
				.start();
	}

	public void deleteApplyNotice(String noticeId)
	{
		dbHelper
				.execSqlWithArgs(
						"DELETE FROM tb_apply_notice WHERE notice_id=?",
						new String[]
						{ noticeId });
	}

	public void updateApplyNoticeStatus(String noticeId, String status)
	{
		dbHelper
				.execSqlWithArgs(
						"UPDATE tb_apply_notice SET notice_stutas =? WHERE notice_id =?",
						new String[]
						{ status, noticeId });
	}

	/**
	 * The flag decides whether a dialog is shown and is also passed to the handler for its error
	 * dialog. With false, progressDialog keeps any earlier value, which the handler cancels if it
	 * is still showing.
	 */
	public void getApplyNoticeFromNet(boolean exit)
	{
		if (exit)
		{
			progressDialog = new PendingItemsLoadDialog(this, activity);
			progressDialog = AppUtils.showProgress(progressDialog,
					"\u7f51\u7edc\u52a0\u8f7d\u6570\u636e\u4e2d\uff0c\u8bf7\u7a0d\u4faf...");
			progressDialog.setCancelable(true);
		}

		new GetApplyNoticeThread(this, exit).start();
	}
	
	public void deleteAllApplyNotices()
	{
		dbHelper
				.execSqlWithArgs(
						"DELETE FROM tb_apply_notice",
						new String[]
						{});
	}
 
}
