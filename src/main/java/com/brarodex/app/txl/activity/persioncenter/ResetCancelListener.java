/*
 * Cancel handler for the bill reset dialog: it only dismisses the dialog and leaves the stored
 * bill totals unchanged.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.DialogInterface;

/**
 * 重置通讯录账单取消点击监听器类
 */
final class ResetCancelListener implements DialogInterface.OnClickListener {
	
	final ResetClickListener parent;
	
	ResetCancelListener(ResetClickListener parent){
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
