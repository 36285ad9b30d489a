/*
 * Handle-button handler that collapses any open row drawer by clearing the adapter's expanded
 * position and rebinding the visible rows.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {
    CollapseClickListener(ContactListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.expandedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    final ContactListAdapter adapter;

}
