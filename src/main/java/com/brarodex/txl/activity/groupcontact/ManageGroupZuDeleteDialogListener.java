/*
 * Confirm button of the delete-zu dialog: it sends one "D" request with the zu's id and name
 * through startZuOperations, then dismisses the dialog.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

final class ManageGroupZuDeleteDialogListener implements
		DialogInterface.OnClickListener {

	final ManageGroupZuActivity activity;
	private final String zuId;
	private final String zuName;

	ManageGroupZuDeleteDialogListener(ManageGroupZuActivity activity,
			String zuId, String zuName) {
		this.activity = activity;
		this.zuId = zuId;
		this.zuName = zuName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArrayList<HashMap<String, String>> lt = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("op_type", "D");
		map.put("zu_id", this.zuId);
		map.put("zu_name", this.zuName);
		lt.add(map);
		// The request rides in the add-list slot with null update and delete lists;
		// startZuOperations shows its own progress dialog before this one is dismissed.
		this.activity.groupManager.startZuOperations(this.activity.groupId, lt,
				null, null);
		dialog.dismiss();
	}

}
