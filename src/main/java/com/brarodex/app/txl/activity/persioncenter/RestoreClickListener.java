/*
 * Asks the user to confirm restoring from the cloud, which overwrites the local contacts; only the
 * confirm button continues, through RestoreConfirmListener.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 通讯录还原菜单项按钮点击监听器类
 */
final class RestoreClickListener implements View.OnClickListener {
	final TxlBackActivity activity;

	RestoreClickListener(TxlBackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(activity.context)
				.setTitle("")
				.setMessage(
						"是否确认恢复通讯录？（云端通讯录将会下载并覆盖本地通讯录数据）")
				.setPositiveButton("是", new RestoreConfirmListener(this))
				.setNegativeButton("否", null).show();
	}
}
