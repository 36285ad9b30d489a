/*
 * Hides the letter overlay; LetterSelectListener posts it with a one-second delay after each
 * letter pick, cancelling any earlier post.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class HideHintRunnable implements Runnable {

	final ChooseContactActivity activity;

	private HideHintRunnable(ChooseContactActivity activity) {
		this.activity = activity;
	}

	HideHintRunnable(ChooseContactActivity activity, byte unused) {
		this(activity);
	}

	public final void run() {
		activity.overlayView.setVisibility(View.GONE);
	}
}
