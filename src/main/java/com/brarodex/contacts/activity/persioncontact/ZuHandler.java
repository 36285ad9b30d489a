package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class ZuHandler extends Handler {
	final ChooseContactZuActivity activity;

	ZuHandler(ChooseContactZuActivity paramChooseContactZuActivity) {
		this.activity = paramChooseContactZuActivity;
	}

	/**
	 * Message 1 reloads groups and message 2 updates the confirm count. Other messages are
	 * ignored. Unlike ContactHandler, each message 1 starts a new load with no counter.
	 */
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			new ZuLoadTask(activity, (byte) 0).execute(new String[] { "" });
			return;
		case 2:
			int i = ChooseContactZuActivity.getSelectedZus(activity)
					.size();
			if (i == 0) {
				activity.sureButton.setText("确定");
				return;
			}
			activity.sureButton.setText("确定（" + i + "）");
			return;
		}
	}
}
