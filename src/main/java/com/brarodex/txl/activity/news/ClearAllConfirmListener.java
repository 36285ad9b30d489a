/*
 * Dialog button handler for PendingItemsActivity that deletes every apply notice, reloads the
 * list, then closes the dialog.
 */
package com.brarodex.txl.activity.news;

import android.content.DialogInterface;

final class ClearAllConfirmListener implements android.content.DialogInterface.OnClickListener {

    final PendingItemsActivity activity;


    ClearAllConfirmListener(PendingItemsActivity pendingitemsactivity) {
        super();
        activity = pendingitemsactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Deletion runs before reloadData so the reload sees the emptied store.
        activity.dataManager.deleteAllApplyNotices();
        activity.reloadData();
        dialoginterface.dismiss();
    }
}
