/*
 * Turns a GroupFetchThread result into UI feedback. It first cancels any progress dialog that is
 * showing. An empty status or the not-joined message then makes the activity finish the request,
 * with a toast for the latter. Error code 99 shows re-login, and any other status appears in an
 * HTML dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.LoginSessionManager;

import java.util.Map;

/**
 * 群组获取线程处理器
 *
 */
final class GroupFetchHandler extends Handler {

	private final String tag;	// 标签
	/**
	 * Passed to showHtmlDialog for the failure case; it is the same flag that decided whether
	 * loadGroups showed a progress dialog.
	 */
	private final boolean showErrorDialog;	// 是否展示报错对话框
	final GroupFetchThread thread;	// 群组获取线程

	/**
	 * 构造器
	 * 
	 * @param thread
	 * @param tag
	 * @param isShowDialog
	 */
	GroupFetchHandler(GroupFetchThread thread, String tag, boolean isShowDialog) {
		super();
		this.thread = thread;
		this.tag = tag;
		showErrorDialog = isShowDialog;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is null when loadGroups has never created one, hence the check before cancel.
		if ( ( thread.manager.progressDialog != null ) 
				&& ( thread.manager.progressDialog.isShowing() ) ) {
			thread.manager.progressDialog.cancel();
		}
		Map<String,Object> result = (Map<String,Object>) msg.obj;
		String status = ( String ) result.get("status");	// 获取执行状态
		
		// status must not be null: an empty string means success, and any other value reaches
		// contains in the next branch.
		if ( "".equals(status) ) {
			// 成功，通知显示出群组信息到列表中
			thread.manager.activity.onRequestFinished(GroupContactHomePageManager.MY_GROUP_TAG + tag);
			
		} else if ( status.contains("用户没有加入群组") ) {
			// 还没有加入任何群组
			Toast.makeText(thread.manager.activity, "还没有加入任何群组哦", Toast.LENGTH_SHORT).show();
			// 通知显示出群组信息到列表中
			thread.manager.activity.onRequestFinished(GroupContactHomePageManager.MY_GROUP_TAG + tag);
			
		} else if ( "___errorCode:99".equals(status) ) {
			// This branch neither finishes the request nor shows the status text.
			LoginSessionManager.showRelogin(thread.manager.activity);	// 会话过期
			
		} else {
			// 失败，弹出提示
			AppUtils.showHtmlDialog(showErrorDialog, status, thread.manager.activity);
			
		}// end if else
	}
	
}
