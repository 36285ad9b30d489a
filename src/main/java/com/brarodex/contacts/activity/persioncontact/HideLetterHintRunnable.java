/*
 * Runnable that hides the activity's letter overlay view. It keeps no state besides the activity,
 * so it can be posted any number of times.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class HideLetterHintRunnable implements Runnable {
    private HideLetterHintRunnable(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.overlayView.setVisibility(View.GONE);
    }

    final PersionContactHomePageActivity activity;

    HideLetterHintRunnable(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }
}
