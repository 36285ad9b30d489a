/*
 * Dialog button listener that only dismisses the dialog it is attached to; the click never uses
 * the stored activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

/**
 * 对话框关闭的监听处理类；
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	/** the parent activity. */
	final EditGroupDetailActivity activity;

	/** the construct method. */
	DialogDismissListener(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}
	
	/**
	 * 窗口关闭处理;
	 */
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
