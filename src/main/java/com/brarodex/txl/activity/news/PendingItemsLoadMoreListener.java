/*
 * ActionCallback for PendingItemsActivity that calls dataManager.getApplyNoticeFromNet(false) each
 * time the list widget fires its action.
 */
package com.brarodex.txl.activity.news;

import com.brarodex.a.framework.widget.listview.ActionCallback;

final class PendingItemsLoadMoreListener implements ActionCallback {

    final PendingItemsActivity activity;

    PendingItemsLoadMoreListener(PendingItemsActivity pendingitemsactivity) {
        super();
        activity = pendingitemsactivity;
    }

    public final void onAction() {
        activity.dataManager.getApplyNoticeFromNet(false);
    }
}
