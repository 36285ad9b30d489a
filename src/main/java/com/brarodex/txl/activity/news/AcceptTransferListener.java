/*
 * Click handler on the refuseButton of a TRANSFER_GROUP row; it answers that notice with "YES"
 * through the activity's dataManager.sendJoinReply, passing the row's notice type.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class AcceptTransferListener implements android.view.View.OnClickListener {

    final PendingItemsAdapter adapter;
    private final String noticeId, noticeType;

    AcceptTransferListener(PendingItemsAdapter pendingitemsadapter, String rowNoticeId, String rowNoticeType) {
        super();
        adapter = pendingitemsadapter;
        noticeId = rowNoticeId;
        noticeType = rowNoticeType;
    }

    /**
     * Integer.valueOf on the trimmed noticeId throws NumberFormatException for non-numeric text,
     * before any reply is sent.
     */
    public final void onClick(View view) {
        adapter.activity.dataManager.sendJoinReply(Integer.valueOf(noticeId.trim()).intValue(), noticeType,
                "YES");
    }
}
