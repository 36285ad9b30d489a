package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final PersionContactHomePageActivity activity;

    RefreshClickListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    /**
     * This button starts a contact sync, not just a redraw of the list.
     */
    public final void onClick(View view) {
        PersionContactHomePageActivity.syncContacts(this.activity);
    }
}
