/*
 * Shows the picked letter in the overlay, restarts the one-second hide timer, and scrolls the
 * contact list to that letter's position from letterIndexMap.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class LetterSelectListener implements LetterSelectedListener {

	final ChooseContactActivity activity;

	private LetterSelectListener(ChooseContactActivity activity) {
		this.activity = activity;
	}

	LetterSelectListener(ChooseContactActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onLetterSelected(String letter) {
		activity.overlayView.setText(letter);
		activity.overlayView.setVisibility(View.VISIBLE);

		// Removing the pending hide first keeps the overlay up during rapid picks until a second
		// after the last one.
		activity.contactHandler.removeCallbacks(activity.hideHintRunnable);
		activity.contactHandler.postDelayed(activity.hideHintRunnable, 1000L);

		if (activity.letterIndexMap != null) {
			Integer position = activity.letterIndexMap.get(letter);

			// A letter with no entry, or a position at or past the current row count, leaves the
			// scroll unchanged.
			if (position != null && position.intValue() < activity.contactListView.getCount()) {
				activity.contactListView.setSelectionFromTop(position.intValue(), 0);
			}
		}
	}
}
