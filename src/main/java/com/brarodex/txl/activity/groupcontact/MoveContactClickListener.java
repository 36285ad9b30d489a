/*
 * Handles the remove action. If checkMembersChosen passes, it returns the selected contacts under
 * "lxr" with result code 100 and closes the activity; otherwise it does nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class MoveContactClickListener implements View.OnClickListener {
		
		final MoveContactActivity activity;
		
		MoveContactClickListener(MoveContactActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
            if(this.activity.checkMembersChosen()) {
            	// 返回需要移除的联系人列表
        		Intent data = new Intent();
        		data.putExtra("lxr", this.activity.getSelectedContacts());
        		this.activity.setResult(100, data);
        		this.activity.finish();
            }
		}
	}
