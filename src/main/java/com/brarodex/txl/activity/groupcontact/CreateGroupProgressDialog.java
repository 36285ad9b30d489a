/*
 * ProgressDialog that keeps a reference to the GroupCreator showing it; key events go straight to
 * the base dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 群组创建请求时候的ProgressDialog的子类;
 */
final class CreateGroupProgressDialog extends ProgressDialog {
	
	/** 群组创建者(管理者); */
	final GroupCreator owner;
	
	CreateGroupProgressDialog(GroupCreator groupCreator, Context context){
		super(context);
		this.owner = groupCreator;
	}
	
	/**
	 * 事件捕获处理;
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
