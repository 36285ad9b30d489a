package com.brarodex.txl.activity.news;

import android.view.View;

/**
 * Long-click handler for news rows. Only private chats react.
 */
final class NewsItemLongClickListener implements View.OnLongClickListener {

    final NewsSortAdapter adapter;
    private final String noticeType, groupId;

    NewsItemLongClickListener(NewsSortAdapter newssortadapter, String s, String s1) {
        super();
        adapter = newssortadapter;
        noticeType = s;
        groupId = s1;
    }

    // Only private chat items react to a long click.
    public final boolean onLongClick(View view) {
        // Other rows return false, so the long click stays unconsumed.
        boolean flag = false;
        if (noticeType.equals("im_chat")) {
            NewsHomePageActivity.showDeleteDialog(adapter.activity, groupId);
            flag = true;
        }
        return flag;
    }
}
