/*
 * Hides the update page body when tapped and starts an UpdateDownloadTask, which downloads the new
 * package and then installs it.
 */
package com.brarodex.app.txl.activity.more;

import android.view.View;

// 隐藏页面内容并开始下载
final class DownloadClickListener implements View.OnClickListener {
	
	final SysUpdateActivity activity;
	
	DownloadClickListener(SysUpdateActivity sysUpdateActivity) {
		activity = sysUpdateActivity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.bodyLayout.setVisibility(View.GONE);
		new UpdateDownloadTask(activity, (byte) 0).execute(new String[] {
			""
		});
	}
}
