/*
 * Starts a FilterContactsTask on each change to the search text, and folds changes made while a
 * run is going into a single rerun.
 */
package com.brarodex.txl.activity.groupcontact;

import android.text.Editable;
import android.text.TextWatcher;

final class MoveContactTextWatcher implements TextWatcher {
		
		final MoveContactActivity activity;
		
		MoveContactTextWatcher(MoveContactActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void afterTextChanged(Editable s) {
			
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			// Example: three keystrokes during one run raise sourceGroupId to 3.
			// FilterContactsTask then resets it to 1 and filters once more with the latest text.
			if (this.activity.sourceGroupId == 0) {
				this.activity.sourceGroupId = 1;
				new FilterContactsTask(this.activity).execute(new String[]{""});
			} else {
				this.activity.sourceGroupId++;
			}
		}
	}
