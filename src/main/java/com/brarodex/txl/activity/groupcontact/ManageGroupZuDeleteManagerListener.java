/*
 * Opens ChooseGroupContactActivity in delete_manager mode for the current group and waits for a
 * result under request code 102.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ManageGroupZuDeleteManagerListener implements View.OnClickListener {

	final ManageGroupZuActivity activity;

	ManageGroupZuDeleteManagerListener(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent delManagerIntent = new Intent(this.activity.context,
				ChooseGroupContactActivity.class);
		delManagerIntent.putExtra("group_id",
				new StringBuilder().append(this.activity.groupId).toString()
						.trim());
		// An empty zu_id is passed, and the group id goes as trimmed text; the result reaches the
		// activity's onActivityResult with request code 102.
		delManagerIntent.putExtra("zu_id", "");
		delManagerIntent.putExtra("op", "delete_manager");
		this.activity.startActivityForResult(delManagerIntent, 102);
	}

}
