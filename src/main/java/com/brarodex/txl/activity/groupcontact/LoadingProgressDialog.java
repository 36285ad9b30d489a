/*
 * The progress dialog that loadGroups shows while groups load. It keeps the manager that created
 * it, and its key handling passes straight through to ProgressDialog's default.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 载载群组数据对话框
 *
 */
final class LoadingProgressDialog extends ProgressDialog {

	/** 群组联系人管理器 */
	final GroupContactHomePageManager manager;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 */
	LoadingProgressDialog(GroupContactHomePageManager manager, Context context) {
		super(context);
		this.manager = manager;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
