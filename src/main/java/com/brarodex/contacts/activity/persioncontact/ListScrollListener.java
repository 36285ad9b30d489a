/*
 * Scroll listener for the contact list that records in activity.endTag whether the list is moving.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final PersionContactHomePageActivity activity;

    ListScrollListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE. When scrolling stops, the expanded row is collapsed and
        // the list is redrawn; while the list is being touched or flung, only the tag changes.
        if (scrollState == 0) {
            this.activity.contactAdapter.expandedPosition = -1;
            this.activity.endTag = "end";
            this.activity.contactAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.endTag = "scrolling";
    }
}
