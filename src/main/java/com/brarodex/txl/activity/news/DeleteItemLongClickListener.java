/*
 * Long-click handler on a pending row's layout that asks PendingItemsActivity to confirm deleting
 * that row's notice.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class DeleteItemLongClickListener implements android.view.View.OnLongClickListener {

    final PendingItemsAdapter adapter;
    private final String noticeId;

    DeleteItemLongClickListener(PendingItemsAdapter pendingitemsadapter, String rowNoticeId) {
        super();
        adapter = pendingitemsadapter;
        noticeId = rowNoticeId;
    }

    public final boolean onLongClick(View view) {
        // The id is trimmed before use. Returning true consumes the long press, so no click is
        // delivered after it.
        PendingItemsActivity.showDeleteConfirmDialog(adapter.activity, noticeId.trim());
        return true;
    }
}
