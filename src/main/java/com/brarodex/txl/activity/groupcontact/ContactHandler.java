/*
 * Handles two messages from the chooser: 1 asks for a member reload, and 2 relabels the confirm
 * button with the selected count, so 3 gives "确定（3）". Other codes are ignored.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class ContactHandler extends Handler {
	final ChooseGroupContactActivity activity;

	ContactHandler(ChooseGroupContactActivity choose_group_contact_activity) {
		activity = choose_group_contact_activity;
	}
	public final void handleMessage(Message message) {
		switch(message.what){
		case 1:
			// With no reload running, one starts; otherwise pendingCount grows so the running task
			// reloads once more when it ends.
			if(this.activity.pendingCount == 0){
				this.activity.pendingCount = 1;
				(new ReloadMembersTask(activity)).execute(new String[] {""});
			} else {
				this.activity.pendingCount = 1 + this.activity.pendingCount;
			}
			return;
		case 2:
			int count = this.activity.getSelectedContacts().size();
			if(count == 0)
				this.activity.sureButton.setText("确定");
			else
				this.activity.sureButton.setText("确定（"+count+"）");
			return;
		}
	}
}
