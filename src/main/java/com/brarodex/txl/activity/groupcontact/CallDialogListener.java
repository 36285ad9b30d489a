/*
 * Dials a phone number chosen from a dialog list. The clicked row index picks an entry of phones,
 * which is put after a tel: scheme and started as an ACTION_CALL intent through the activity's
 * context.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话对话框列表点击事件
 *
 */
final class CallDialogListener implements DialogInterface.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;

	/** 手机号码 */
	private final String[] phones;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 * @param phones
	 *            手机号码
	 */
	CallDialogListener(GroupContactListActivity activity, String[] phones) {
		this.activity = activity;
		this.phones = phones;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		// The position indexes phones directly, so the dialog's items must be listed in the same
		// order as this array.
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phones[position]));
		activity.context.startActivity(callIntent);
	}
}
