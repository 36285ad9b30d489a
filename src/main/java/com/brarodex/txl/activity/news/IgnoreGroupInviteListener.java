/*
 * Click handler on the agreeButton of a RECOMMEND_GROUP_CARD row; it replies "NO" through
 * sendJoinReply, unlike the apply path, which uses ApplyGroupHelper.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class IgnoreGroupInviteListener implements android.view.View.OnClickListener {

    final PendingItemsAdapter adapter;
    private final String noticeId, noticeType;

    IgnoreGroupInviteListener(PendingItemsAdapter pendingitemsadapter, String rowNoticeId, String rowNoticeType) {
        super();
        adapter = pendingitemsadapter;
        noticeId = rowNoticeId;
        noticeType = rowNoticeType;
    }

    /**
     * Uses the notice id, not the group id from param; it must be an int after the trim.
     */
    public final void onClick(View view) {
        adapter.activity.dataManager.sendJoinReply(Integer.valueOf(noticeId.trim()).intValue(), noticeType, "NO");
    }
}
