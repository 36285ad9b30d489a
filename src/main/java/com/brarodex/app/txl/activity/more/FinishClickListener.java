/*
 * Closes the update screen when tapped; SysUpdateActivity attaches it to the button that declines
 * the update.
 */
package com.brarodex.app.txl.activity.more;

import android.view.View;

/** 关闭更新页面 */
final class FinishClickListener implements View.OnClickListener {
	
	final SysUpdateActivity activity;
	
	FinishClickListener(SysUpdateActivity sysUpdateActivity) {
		activity = sysUpdateActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
