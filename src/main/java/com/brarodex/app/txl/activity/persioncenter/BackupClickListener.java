/*
 * Starts a contact backup. When the network is connected, each click starts BackTxlService and
 * tells the user that the upload runs in the background; otherwise it only shows a dialog asking
 * the user to turn on the network.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.contacts.service.BackTxlService;

/**
 * 通讯录备份菜单项按钮点击监听器类
 */
final class BackupClickListener implements View.OnClickListener {
	final TxlBackActivity activity;

	BackupClickListener(TxlBackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!NetworkUtils.isNetworkConnected(activity.context)) {
			new AlertDialog.Builder(activity.context).setMessage(
					"请打开网络连接。").setPositiveButton("确定", null).show();
		} else {
			Intent serviceIntent = new Intent(activity.context,
					BackTxlService.class);
			activity.startService(serviceIntent);
			new AlertDialog.Builder(activity.context).setMessage(
					"本地通讯录已在后台进行备份上传操作").setPositiveButton("确定", null)
					.show();
		}
	}
}
