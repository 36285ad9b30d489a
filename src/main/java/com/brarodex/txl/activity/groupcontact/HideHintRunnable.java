/*
 * Hides the letter overlay; LetterNavListener posts this one second after each letter pick and
 * removes any earlier posting, so the overlay hides one second after the last pick.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class HideHintRunnable implements Runnable {
	final ChooseGroupContactActivity activity;

	HideHintRunnable(ChooseGroupContactActivity choose_group_contact_activity) {
		activity = choose_group_contact_activity;
	}

	HideHintRunnable(ChooseGroupContactActivity choose_group_contact_activity, byte unused) {
		this(choose_group_contact_activity);
	}

	public final void run() {
		activity.overlayText.setVisibility(View.GONE);
	}
}
