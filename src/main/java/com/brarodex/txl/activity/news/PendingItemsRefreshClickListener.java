/*
 * Click handler that opens the confirmation dialog of PendingItemsActivity through
 * showClearConfirmDialog; it deletes nothing itself.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class PendingItemsRefreshClickListener implements View.OnClickListener {

    final PendingItemsActivity activity;

    PendingItemsRefreshClickListener(PendingItemsActivity pendingitemsactivity) {
        super();
        activity = pendingitemsactivity;
    }

    public final void onClick(View view) {
        PendingItemsActivity.showClearConfirmDialog(activity);
    }
}
