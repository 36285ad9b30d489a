/*
 * Asks the user to confirm merging the local and cloud contacts; only the confirm button acts,
 * through MergeConfirmListener, while the cancel button just closes the dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 通讯录合并菜单项按钮点击监听器类
 */
final class MergeClickListener implements View.OnClickListener {
	final TxlBackActivity activity;

	MergeClickListener(TxlBackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(activity.context)
		.setTitle("")
		.setMessage("是否确认合并通讯录？（本地通讯录与云端通讯录将会去重合并）")
		.setPositiveButton("是",new MergeConfirmListener(this) )
		.setNegativeButton("否", null).show();
	}
}
