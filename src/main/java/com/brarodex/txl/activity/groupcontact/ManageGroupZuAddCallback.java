/*
 * Confirm callback of the new-zu input dialog: a trimmed name that passes checkGroupName becomes
 * one add request sent through startZuOperations.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class ManageGroupZuAddCallback implements InputDialogCallback {

	final ManageGroupZuActivity activity;
	private final InputDialog inputDialog;

	ManageGroupZuAddCallback(ManageGroupZuActivity activity, InputDialog inputDialog) {
		this.activity = activity;
		this.inputDialog = inputDialog;
	}

	@Override
	public void onConfirm() {
		String zuName = this.inputDialog.getInputText().trim();
		if (GroupDataManager.checkGroupName(this.activity.context, zuName)) {
			ArrayList<HashMap<String, String>> lt = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = new HashMap<String, String>();
			// The request carries op_type "A" and an empty zu_id; like the "E" and "D" requests,
			// it travels in the add-list slot, with null for the update and delete lists.
			map.put("op_type", "A");
			map.put("zu_id", "");
			map.put("zu_name", this.inputDialog.getInputText().trim());
			lt.add(map);
			this.activity.groupManager.startZuOperations(this.activity.groupId,
					lt, null, null);
		}
	}

}
