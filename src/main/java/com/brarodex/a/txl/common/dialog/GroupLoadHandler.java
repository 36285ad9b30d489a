/*
 * Runs after GroupLoadThread finishes. If the loaded group list is empty it shows a short toast
 * and closes the dialog; otherwise it has the adapter redraw.
 */
package com.brarodex.a.txl.common.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GroupLoadHandler extends Handler {

	final GroupLoadThread thread;

	GroupLoadHandler(GroupLoadThread thread) {
		this.thread = thread;
	}

	// 处理信息
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The message carries no data; its arrival alone signals that loading is done.
		boolean hasGroup = true;

		if (thread.owner.groups.size() <= 0) {
			Toast.makeText(thread.owner.context, "您还没有加入其它群组", Toast.LENGTH_SHORT)
					.show();
			hasGroup = false;
		}
		if (hasGroup) {
			thread.owner.adapter.notifyDataSetChanged();
		} else {
			thread.owner.dismiss();
		}
	}
}
