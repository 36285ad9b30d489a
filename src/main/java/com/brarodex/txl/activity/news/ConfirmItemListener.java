/*
 * Dialog button handler that deletes one apply notice, whose id is fixed at construction, then
 * reloads PendingItemsActivity and closes the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class ConfirmItemListener implements android.content.DialogInterface.OnClickListener {

    final PendingItemsActivity activity;
    private final String itemId;


    ConfirmItemListener(PendingItemsActivity pendingitemsactivity, String noticeId) {
        super();
        activity = pendingitemsactivity;
        itemId = noticeId;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // The reload follows the delete so the removed row no longer shows.
        activity.dataManager.deleteApplyNotice(itemId);
        activity.reloadData();
        dialoginterface.dismiss();
    }
}
