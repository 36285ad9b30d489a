/*
 * Each click finishes TxlBackActivity, the activity that the backup, restore and merge listeners
 * also act on.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.view.View;

/**
 * 关闭按钮点击监听器类
 */
final class CloseClickListener implements View.OnClickListener {
	final TxlBackActivity activity;

	CloseClickListener(TxlBackActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
