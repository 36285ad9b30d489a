/*
 * When checkSelected accepts the list from getSelectedContacts, puts it in an Intent under "lxr",
 * sets result code 1 and finishes the activity; if the check fails the tap does nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

final class ConfirmResultListener implements View.OnClickListener {
	final ChooseGroupContactJustOneActivity activity;
	
	ConfirmResultListener(ChooseGroupContactJustOneActivity choose_group_contact_just_one_activity) {
		activity = choose_group_contact_just_one_activity;
	}
	public final void onClick(View view) {
		ArrayList<HashMap<String,String>> selected = activity.getSelectedContacts();
		if(activity.checkSelected(selected)){
			Intent intent = new Intent();
			intent.putExtra("lxr", selected);
			this.activity.setResult(1, intent);
			this.activity.finish();
		}
	}
}
