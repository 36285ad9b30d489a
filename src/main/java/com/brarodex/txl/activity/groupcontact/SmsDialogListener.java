/*
 * Opens the SMS composer for a number picked from a dialog list. The clicked index selects from
 * phones, and that number goes in the address extra, with an empty sms_body, on an ACTION_VIEW
 * intent of the mms-sms type.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 发短信对话框列表点击事件
 *
 */
final class SmsDialogListener implements DialogInterface.OnClickListener {

	/** 群组联系人列表页面 */
	final GroupContactListActivity activity;
	private final String[] phones;	// 手机号码

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            群组联系人列表页面
	 * @param phones
	 *            手机号码
	 */
	SmsDialogListener(GroupContactListActivity activity, String[] phones) {
		this.activity = activity;
		this.phones = phones;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.putExtra("address", phones[which]);
		smsIntent.putExtra("sms_body", "");
		// setType is used without setData, so the number travels only as the address extra.
		smsIntent.setType("vnd.android-dir/mms-sms");
		activity.context.startActivity(smsIntent);
	}
}
