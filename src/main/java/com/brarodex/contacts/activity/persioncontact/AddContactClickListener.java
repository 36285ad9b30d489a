package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

/**
 * The add-contact button: opens the system insert screen, as the menu's first item does.
 */
final class AddContactClickListener implements View.OnClickListener {
    final PersionContactHomePageActivity activity;

    AddContactClickListener(PersionContactHomePageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        new ContactActionMenuListener(this.activity).onSelect(0);
    }
}
