/*
 * Opens an input dialog titled for renaming, prefilled with the name shown in the row, and hands
 * the confirmation to RenameZuCallback along with the dialog and the group map.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import com.brarodex.a.txl.common.dialog.InputDialog;

import java.util.HashMap;

final class ZuRenameClickListener implements View.OnClickListener {
	final ZuAdapter adapter;
	private final String groupName;
	private final HashMap group;

	ZuRenameClickListener(ZuAdapter adapter, String groupName, HashMap group) {
		this.adapter = adapter;
		this.groupName = groupName;
		this.group = group;
	}

	@Override
	public final void onClick(View view) {
		InputDialog dialog = new InputDialog(adapter.activity.context);
		dialog.show();
		dialog.setTitleText("修改组名");
		// groupName is the row's display text, so a missing name is prefilled as "null".
		dialog.setInputText(groupName);
		dialog.setCallback(new RenameZuCallback(this, dialog, group));
	}
}
