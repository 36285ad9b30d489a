/*
 * Dialog item handler that closes the dialog, puts its stored text on the system clipboard and
 * shows a short "copied" toast.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.Toast;

final class CopyTextDialogListener implements DialogInterface.OnClickListener {
    final PersionContactDetailActivity activity;
    private final String text;

    CopyTextDialogListener(PersionContactDetailActivity persionContactDetailActivity, String text) {
        this.activity = persionContactDetailActivity;
        this.text = text;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        ((ClipboardManager) this.activity.context.getSystemService("clipboard")).setText(this.text);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "复制成功!", 0).show();
    }
}
