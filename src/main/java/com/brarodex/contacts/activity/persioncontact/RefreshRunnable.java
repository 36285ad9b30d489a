/*
 * Runnable that wraps the home activity's static createOverlay, so the call can be posted or
 * scheduled as a task with the activity as its argument.
 */
package com.brarodex.contacts.activity.persioncontact;

final class RefreshRunnable implements Runnable {
    final PersionContactHomePageActivity activity;

    RefreshRunnable(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    /**
     * Calls createOverlay on whichever thread runs this runnable.
     */
    public final void run() {
        PersionContactHomePageActivity.createOverlay(this.activity);
    }
}
