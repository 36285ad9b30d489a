/*
 * Dialog button handler that only dismisses the dialog it belongs to. The stored activity and the
 * clicked button index are not used.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final PersionContactDetailActivity activity;

    DismissDialogListener(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
