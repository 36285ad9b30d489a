/*
 * Row click handler that opens this row's action drawer, or closes it when this row is already
 * open. It sets the adapter's single expandedPosition and rebinds, so opening one row closes any
 * other.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class ItemToggleClickListener implements View.OnClickListener {
    ItemToggleClickListener(ContactListAdapter adapter, int i) {
        super();
        this.adapter = adapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.expandedPosition == position) {
            adapter.expandedPosition = -1;
        } else {
            adapter.expandedPosition = position;
        }

        adapter.notifyDataSetChanged();
    }

    private final int position;
    final ContactListAdapter adapter;

}
