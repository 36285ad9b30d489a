/*
 * On a text change, starts a ContactSearchTask and sets loadedCount to 1 if it was 0; while a
 * search is counted as running, further changes only increment loadedCount.
 */
package com.brarodex.txl.activity.groupcontact;

import android.text.Editable;
import android.text.TextWatcher;

final class ChooseOneContactTextWatcher implements TextWatcher {
	final ChooseGroupContactJustOneActivity activity;

	ChooseOneContactTextWatcher(ChooseGroupContactJustOneActivity choose_group_contact_activity) {
		this.activity = choose_group_contact_activity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if(activity.loadedCount == 0){
			activity.loadedCount = 1;
			(new ContactSearchTask(activity,(byte)0)).execute(new String[] {""});
		} else {
			activity.loadedCount = 1 + this.activity.loadedCount;
		}
	}
}
