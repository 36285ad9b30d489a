/*
 * Confirm callback of the rename-zu input dialog: the trimmed name, if checkGroupName accepts it,
 * goes out as one edit request for the zu fixed at construction.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;

final class ManageGroupZuEditCallback implements InputDialogCallback {

	final ManageGroupZuActivity activity;
	private final InputDialog inputDialog;
	private final String zuId;

	ManageGroupZuEditCallback(ManageGroupZuActivity activity, InputDialog inputDialog,
			String zuId) {
		this.activity = activity;
		this.inputDialog = inputDialog;
		this.zuId = zuId;
	}

	@Override
	public void onConfirm() {
		String zuName = this.inputDialog.getInputText().trim();
		if (GroupDataManager.checkGroupName(this.activity.context, zuName)) {
			ArrayList<HashMap<String, String>> lt = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = new HashMap<String, String>();
			// op_type "E" carries the existing zuId and the new name; it is sent in the add-list
			// slot, with null update and delete lists.
			map.put("op_type", "E");
			map.put("zu_id", this.zuId);
			map.put("zu_name", zuName);
			lt.add(map);
			this.activity.groupManager.startZuOperations(this.activity.groupId,
					lt, null, null);
		}
	}

}
