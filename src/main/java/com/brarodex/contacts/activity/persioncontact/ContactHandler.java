/*
 * Handles the contact chooser's messages on the UI thread: message 1 starts a contact load and
 * merges requests that arrive while a load runs, and message 2 relabels the confirm button with
 * the selected count.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class ContactHandler extends Handler {
	final ChooseContactActivity activity;

	ContactHandler(ChooseContactActivity chooseContactActivity) {
		this.activity = chooseContactActivity;
	}

	public final void handleMessage(Message msg) {
		int what = msg.what;

		switch (what) {
		case 1:
			// 加载联系人
			if (activity.loadCount == 0) {
				activity.loadCount = 1;
				new ContactLoadTask(activity, (byte) 0).execute(new String[] { "" });
			} else {
				activity.loadCount += 1;
				return;
			}

			break;
		
		case 2:
			// 更新确定按钮上的选中数量
			int size = ChooseContactActivity.getSelectedContacts(activity).size();
			if (size == 0) {
				activity.sureButton.setText("确定");
			} else {
				activity.sureButton.setText("确定（" + size + "）");
			}
			
			break;
		}
	}
}
