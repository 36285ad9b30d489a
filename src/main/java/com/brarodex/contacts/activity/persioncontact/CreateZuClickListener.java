/*
 * When the create control is clicked, opens an input dialog titled for a new group and hands its
 * confirm callback to CreateZuDialogListener.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import com.brarodex.a.txl.common.dialog.InputDialog;

/**
 * 创建分组
 */
final class CreateZuClickListener implements View.OnClickListener {

	final ManageZuActivity activity;

	CreateZuClickListener(ManageZuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputDialog dialog = new InputDialog(activity.context);
		dialog.show();
		dialog.setTitleText("新建分组");

		dialog.setCallback(new CreateZuDialogListener(this, dialog));
	}
}
