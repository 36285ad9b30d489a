/*
 * Runs when the group-choice dialog confirms a copy. It reads the groups ticked in the
 * ItemCheckBoxDialog and, if the activity's checkGroupsChosen accepts them, returns the selected
 * contacts and groups to the caller and closes.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.a.txl.common.dialog.SimpleCallback;
import com.brarodex.a.txl.common.dialog.ItemCheckBoxDialog;

import java.util.ArrayList;
import java.util.HashMap;

final class CopyZuResultCallback implements SimpleCallback {
		
		final MoveContactActivity activity;
		
		private final ItemCheckBoxDialog dataSource;
		
		CopyZuResultCallback(MoveContactActivity activity, ItemCheckBoxDialog dataSource) {
			this.activity = activity;
			this.dataSource = dataSource;
		}
		
		@Override
		public final void onAction() {
            
			// 返回选中的联系人列表和目标分组
			ArrayList<HashMap<String, String>> chosenZuList = this.dataSource.getSelectedItems();
    		// When the check fails, nothing is returned and the activity stays open.
    		if (this.activity.checkGroupsChosen(chosenZuList)) {
        		Intent data = new Intent();
        		data.putExtra("lxr", this.activity.getSelectedContacts());
        		data.putExtra("zu_list", chosenZuList);
        		// Result code 102 marks this path; MoveZuResultCallback returns the same extras
        		// under 101.
        		this.activity.setResult(102, data);
        		this.activity.finish();
    		}
		}
	}
