/*
 * Handles two requests for MoveContactActivity on the looper of the thread that creates it. Code 1
 * reloads the contact list through MoveContactLoadTask, and code 2 relabels sureButton with the
 * number of selected contacts.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class MoveContactHandler extends Handler {
		
		final MoveContactActivity activity;
		
		MoveContactHandler(MoveContactActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
            switch (msg.what) {
            	// Message 1 requests a reload. While one runs, extra requests only raise
            	// targetGroupId, and MoveContactLoadTask reruns once.
            	case 1:
                	// Zero means idle, so this request starts the task and marks one run as in
                	// flight.
                	if (this.activity.targetGroupId == 0) {
                		this.activity.targetGroupId = 1;
                		new MoveContactLoadTask(this.activity).execute(new String[]{""});
                	} else {
                		this.activity.targetGroupId++;
                	}
            		break;
            	case 2:
                	// 显示选择人数
                	int selectedCount = this.activity.getSelectedContacts().size();
                	if (selectedCount == 0) {
                		this.activity.sureButton.setText("移除");
                	} else {
                		this.activity.sureButton.setText("移除("+selectedCount+")");
                	}
            		break;
                default:
                	break;
            }
		}
	}
