/*
 * Click handler for a ZuAdapter row that toggles that row as the adapter's single selected
 * position.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class SelectToggleClickListener implements View.OnClickListener {
    private final int position;
    final ZuAdapter adapter;

    SelectToggleClickListener(ZuAdapter zuAdapter, int index) {
        this.adapter = zuAdapter;
        this.position = index;
    }

    public final void onClick(View view) {
        // Clicking the selected row clears the selection to -1; clicking any other row moves the
        // selection there and drops the previous one.
        if (this.adapter.selectedPosition == this.position) {
            this.adapter.selectedPosition = -1;
        } else {
            this.adapter.selectedPosition = this.position;
        }
        this.adapter.notifyDataSetChanged();
    }
}
