/*
 * Fetches system notices off the UI thread through RemoteDataUpdate, then posts the returned
 * status to its handler in a map under "status".
 */
package com.brarodex.txl.activity.news;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;

final class GetNoticeThread extends Thread
{

	final SysNoticeManager manager;
	Handler handler;
	
	GetNoticeThread(SysNoticeManager manager, boolean showDialog)
	{
		super();
		this.manager = manager;
		// Built in the constructor so that it binds to the creating thread's Looper; the result is
		// therefore handled there, not on this worker.
		handler = new GetNoticeHandler(this, showDialog);
	}
	public void run()
	{
		Message msg = new Message();
		String status = RemoteDataUpdate.getInstance().getNotice(
				manager.context);
		HashMap map = new HashMap();
		map.put("status", status);
		msg.obj = ((Object) (map));
		handler.sendMessage(msg);
	}
}
