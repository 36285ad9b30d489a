/*
 * ProgressDialog shown while GroupService saves a group; it keeps a reference to that service, and
 * key events go straight to the base dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 群组保存请求时候的ProgressDialog的子类;
 */
final class GroupProgressDialog extends ProgressDialog{
	
	/** 群信息行为处理; */
	final GroupService owner;
	
	GroupProgressDialog(GroupService groupService, Context context){
		super(context);
		this.owner = groupService;
	}
	
	/**
	 * 事件捕获处理;
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
