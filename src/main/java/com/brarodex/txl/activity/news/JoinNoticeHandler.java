/*
 * Applies the server's answer to a join reply on the thread that created the handler. On an empty
 * status the stored notice becomes "2" if the answer was YES and "3" otherwise, then completion is
 * reported. "___errorCode:99" asks for login again. Any other text is shown; if it contains a
 * fixed marker phrase, the notice is still marked "2" and completion is reported.
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

final class JoinNoticeHandler extends Handler
{
	final JoinNoticeThread thread;
	private final String answer;
	private final int noticeId;
	private final boolean finishOnError;

	JoinNoticeHandler(JoinNoticeThread thread, String answer, int noticeId)
	{
		super();
		this.thread = thread;
		this.answer = answer;
		this.noticeId = noticeId;
		// Always true for join replies, unlike the fetch handlers, which take it from their
		// caller.
		this.finishOnError = true;
	}
	
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (thread.manager.progressDialog != null && thread.manager.progressDialog.isShowing())
			thread.manager.progressDialog.cancel();
		String status = (String) ((Map) msg.obj).get("status");
		if ("".equals(status))
		{
			// The answer is trimmed first, so " YES " counts as YES; the answer must not be null.
			if ("YES".equals(answer.trim()))
				thread.manager.updateApplyNoticeStatus((new StringBuilder())
						.append(noticeId).toString(), "2");
			else
				thread.manager.updateApplyNoticeStatus((new StringBuilder())
						.append(noticeId).toString(), "3");
			// Reuses the fetch's completion key, so the activity handles a finished reply as it
			// does a finished fetch.
			thread.manager.activity.onRequestFinished("PendingItemsManager.getApplyNoticeFromNet");
		} else
		if ("___errorCode:99".equals(status))
		{
			LoginSessionManager.showRelogin(thread.manager.activity);
		} else
		{
			AppUtils.showHtmlDialog(finishOnError, status, thread.manager.activity);
			// Without the marker phrase, the error path changes no status and reports no
			// completion.
			if (status.contains("\u5df2\u7ecf\u52a0\u5165"))
			{
				thread.manager.updateApplyNoticeStatus((new StringBuilder()).append(noticeId).toString(), "2");
				thread.manager.activity.onRequestFinished("PendingItemsManager.getApplyNoticeFromNet");
			}
		}
	}
}
