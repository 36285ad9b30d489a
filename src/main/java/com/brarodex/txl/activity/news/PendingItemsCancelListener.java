/*
 * Dialog button for the pending-items screen whose click dismisses the dialog; the list, its data
 * and the activity stay as they were.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
final class PendingItemsCancelListener implements android.content.DialogInterface.OnClickListener {

    final PendingItemsActivity activity;


    PendingItemsCancelListener(PendingItemsActivity pendingitemsactivity) {
        super();
        activity = pendingitemsactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
