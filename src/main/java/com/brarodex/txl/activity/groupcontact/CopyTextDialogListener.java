/*
 * Dialog button handler that closes the dialog, copies the stored text to the system clipboard and
 * shows a short 复制成功 ("copied") toast.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

final class CopyTextDialogListener implements android.content.DialogInterface.OnClickListener {
	final GroupContactDetailActivity activity;
	private final String text;

	CopyTextDialogListener(GroupContactDetailActivity grouncontactdetailactivity, String textToCopy) {
		super();
		activity = grouncontactdetailactivity;
		text = textToCopy;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		((ClipboardManager) activity.getSystemService("clipboard")).setText(text);
		Toast.makeText(activity, "复制成功!", 0).show();
	}
}
