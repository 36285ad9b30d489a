/*
 * Starts a ChooseGroupContactFilterTask on the first search text change and counts later changes
 * in loadedCount, so that the task, when it finishes, runs one more pass if any changes arrived.
 */
package com.brarodex.txl.activity.groupcontact;

import android.text.Editable;
import android.text.TextWatcher;

final class ChooseGroupContactTextWatcher implements TextWatcher {
	final ChooseGroupContactActivity owner;

	ChooseGroupContactTextWatcher(ChooseGroupContactActivity side) {
		owner = side;
	}

	@Override
	public final void afterTextChanged(Editable editable) {

	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {

	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// Only the first change starts a filter task, with an empty string; later changes only
		// increase textChangeCount.
		if (owner.loadedCount == 0) {
			// Set before execute, so edits made during the run only raise the count.
			owner.loadedCount = 1;
			String[] s = new String[1];
			// The task does not use this argument; it reads searchEdit itself in onPreExecute.
			s[0] = "";
			(new ChooseGroupContactFilterTask(owner, (byte) 0)).execute(s);
		} else {
			ChooseGroupContactActivity activity = owner;
			activity.loadedCount = activity.loadedCount + 1;
		}
	}
}
