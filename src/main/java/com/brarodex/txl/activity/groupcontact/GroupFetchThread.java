/*
 * Fetches the user's groups on a worker thread. run calls RemoteDataUpdate.getGroup with the
 * manager's context and posts the returned status string, wrapped in a map under "status", to the
 * handler.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

import com.brarodex.txl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

/**
 * 群组获取线程
 *
 */
final class GroupFetchThread extends Thread {

	Handler handler;	// 线程处理器
	final GroupContactHomePageManager manager;	// 群组联系人管理器

	/**
	 * 构造器 
	 * 
	 * @param manager
	 * @param title
	 * @param isShowDialog
	 */
	GroupFetchThread(GroupContactHomePageManager manager, String title, boolean isShowDialog) {
		super();
		this.manager = manager;
		// The handler is built here, on the thread that calls the constructor, so its messages are
		// handled there and not on this worker thread.
		handler = new GroupFetchHandler(this, title, isShowDialog);
	}// end GroupFetchThread()

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		Message msg = new Message();
		// 获取群组数据
		String status = RemoteDataUpdate.getInstance().getGroup(manager.context);
		Map<String,Object> result = new HashMap<String,Object>();
		result.put("status", status);
		msg.obj = result;
		handler.sendMessage(msg);
	}
	
}
