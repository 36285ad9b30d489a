/*
 * Click handler that calls animateToState, with no arguments, on the home activity's slideMenu
 * each time the view is clicked.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class ShowSideMenuClickListener implements View.OnClickListener {
    final PersionContactHomePageActivity activity;

    ShowSideMenuClickListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void onClick(View view) {
        this.activity.slideMenu.animateToState();
    }
}
