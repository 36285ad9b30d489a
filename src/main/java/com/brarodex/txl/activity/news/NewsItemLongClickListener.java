/*
 * Long-click handler for a news home row, built with the row's notice type and group id; for
 * "im_chat" rows it has NewsHomePageActivity show its delete dialog for that id.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class NewsItemLongClickListener implements View.OnLongClickListener {

    final NewsSortAdapter adapter;
    private final String noticeType, groupId;

    NewsItemLongClickListener(NewsSortAdapter newssortadapter, String rowNoticeType, String rowGroupId) {
        super();
        adapter = newssortadapter;
        noticeType = rowNoticeType;
        groupId = rowGroupId;
    }

    // Only private chat items react to a long click.
    public final boolean onLongClick(View view) {
        // Returning false for other rows leaves the long press unconsumed, so Android does not
        // treat it as handled.
        boolean consumed = false;
        if (noticeType.equals("im_chat")) {
            NewsHomePageActivity.showDeleteDialog(adapter.activity, groupId);
            consumed = true;
        }
        return consumed;
    }
}
