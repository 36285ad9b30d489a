/*
 * Handles the group chooser's messages on the UI thread: message 1 starts a ZuLoadTask every time,
 * message 2 relabels the confirm button with the selected-group count, and other messages are
 * ignored.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class ZuHandler extends Handler {
	final ChooseContactZuActivity activity;

	ZuHandler(ChooseContactZuActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			return;
		case 1:
			new ZuLoadTask(activity, (byte) 0).execute(new String[] { "" });
			return;
		case 2:
			int selectedCount = ChooseContactZuActivity.getSelectedZus(activity)
					.size();
			if (selectedCount == 0) {
				activity.sureButton.setText("确定");
				return;
			}
			activity.sureButton.setText("确定（" + selectedCount + "）");
			return;
		}
	}
}
