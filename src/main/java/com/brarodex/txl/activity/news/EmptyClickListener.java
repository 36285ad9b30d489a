/*
 * Click listener with an empty body; the adapter sets it on each row's layout so taps there do
 * nothing.
 */
package com.brarodex.txl.activity.news;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {

    final PendingItemsAdapter adapter;


    EmptyClickListener(PendingItemsAdapter pendingitemsadapter) {
        super();
        adapter = pendingitemsadapter;
    }

    public final void onClick(View view) {
    }
}
