/*
 * Returns the chosen groups to the caller: puts the operation under "op" and the selected groups
 * under "selected" in an intent, sets result code 1 and finishes.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

final class ZuResultClickListener implements android.view.View.OnClickListener {
	final ChooseContactZuActivity activity;

	ZuResultClickListener(ChooseContactZuActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("op", activity.operation);
		intent.putExtra("selected", ChooseContactZuActivity.getSelectedZus(activity));
		activity.setResult(1, intent);
		activity.finish();
	}
}
