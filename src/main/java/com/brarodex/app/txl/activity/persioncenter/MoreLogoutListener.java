/*
 * Click handler that asks for logout confirmation in a non-cancelable dialog; the confirm button
 * acts through LogoutConfirmListener, while the cancel button has no listener and just closes the
 * dialog.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 退出登录
 * 
 *
 */
final class MoreLogoutListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreLogoutListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否退出登录?")
				.setCancelable(false)
				.setPositiveButton("确定", new LogoutConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}
}
