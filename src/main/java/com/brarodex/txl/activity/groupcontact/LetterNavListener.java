/*
 * Shows the letter picked on the navigator in the overlay and scrolls the list to the row indexed
 * for that letter.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class LetterNavListener implements LetterSelectedListener {
	final ChooseGroupContactActivity activity;

	LetterNavListener(ChooseGroupContactActivity choose_group_contact_activity) {
		activity = choose_group_contact_activity;
	}

	LetterNavListener(ChooseGroupContactActivity choose_group_contact_activity, byte unused) {
		this(choose_group_contact_activity);
	}
	public final void onLetterSelected(String letter) {
		activity.overlayText.setText(letter);
		activity.overlayText.setVisibility(View.VISIBLE);
		
		// Removing the pending hide first keeps the overlay up until one second after the last of
		// several quick picks.
		activity.handler.removeCallbacks(activity.hideHintRunnable);
		activity.handler.postDelayed(activity.hideHintRunnable, 1000L);
		 
		if(activity.letterIndexMap != null){
			Integer position = activity.letterIndexMap.get(letter);
			// A letter missing from the index, or a position past the list's current count, leaves
			// the scroll position unchanged.
			if(position != null && position < activity.contactListView.getCount()){
				activity.contactListView.setSelectionFromTop(position.intValue(), 0);
			}
		}
	}
}
