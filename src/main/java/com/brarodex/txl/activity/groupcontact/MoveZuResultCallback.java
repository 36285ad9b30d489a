/*
 * Runs when the group-choice dialog confirms a move. It reads the groups ticked in the
 * ItemCheckBoxDialog and, if checkGroupsChosen accepts them, returns them with the selected
 * contacts and closes the activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.a.txl.common.dialog.SimpleCallback;
import com.brarodex.a.txl.common.dialog.ItemCheckBoxDialog;

import java.util.ArrayList;
import java.util.HashMap;

final class MoveZuResultCallback implements SimpleCallback {
		
		final MoveContactActivity activity;
		
		private final ItemCheckBoxDialog dataSource;
		
		MoveZuResultCallback(MoveContactActivity activity, ItemCheckBoxDialog dataSource) {
			this.activity = activity;
			this.dataSource = dataSource;
		}
		
		@Override
		public final void onAction() {
            
			// 返回选中的联系人列表和目标分组
			ArrayList<HashMap<String, String>> chosenZuList = this.dataSource.getSelectedItems();
    		// If the check fails, nothing is returned and the activity stays open.
    		if (this.activity.checkGroupsChosen(chosenZuList)) {
        		Intent data = new Intent();
        		data.putExtra("lxr", this.activity.getSelectedContacts());
        		data.putExtra("zu_list", chosenZuList);
        		// Result code 101 tells the caller this is a move; CopyZuResultCallback uses 102
        		// with the same extras.
        		this.activity.setResult(101, data);
        		this.activity.finish();
    		}
		}
	}
