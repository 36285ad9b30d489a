/*
 * Click handler that passes its home activity to the static
 * PersionContactHomePageActivity.showMenuPopup and does nothing else.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final PersionContactHomePageActivity activity;

    RefreshClickListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    /**
     * This button opens the action menu under it.
     */
    public final void onClick(View view) {
        PersionContactHomePageActivity.showMenuPopup(this.activity);
    }
}
