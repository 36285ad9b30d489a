/*
 * On confirm of the new-group dialog, trims the entered name and rejects an empty one with an
 * alert; otherwise it creates the group and reloads the group list with LoadZuTask.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;

import com.brarodex.txl.common.ContactDao;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.InputDialogCallback;

final class CreateZuDialogListener implements InputDialogCallback {
	final CreateZuClickListener listener;
	private final InputDialog dialog;

	CreateZuDialogListener(CreateZuClickListener createzuclicklistener, InputDialog inputdialog) {
		super();
		listener = createzuclicklistener;
		dialog = inputdialog;
	}

	@Override
	public final void onConfirm() {
		// Trimming makes a name made only of spaces count as empty.
		String name = dialog.getInputText().trim();

		if (name.length() == 0) {
			new AlertDialog.Builder(listener.activity.context).setMessage("分组名称不能为空。")
			        .setPositiveButton("确定", null).show();
			return;
		}

		ContactDao.createGroup(listener.activity.context, name);
		(new LoadZuTask(listener.activity, (byte) 0)).execute(new String[] { "" });
	}
}
