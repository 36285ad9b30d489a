/*
 * Reacts to a letter picked on the side index. It shows the letter in overlayText, schedules
 * scrollHandler to run one second later, and jumps the contact list to that letter's position from
 * letterIndex.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class SideIndexListener implements LetterSelectedListener {
		
		final MoveContactActivity activity;
		
		SideIndexListener(MoveContactActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onLetterSelected(String letter) {
            
			this.activity.overlayText.setText(letter);
            this.activity.overlayText.setVisibility(View.VISIBLE);
			
			// Removing the pending post first restarts the one-second delay, so rapid picks do not
			// stack up several posts.
			this.activity.selectHandler.removeCallbacks(this.activity.scrollHandler);
			this.activity.selectHandler.postDelayed(this.activity.scrollHandler, 1000);
			
			Integer position = (Integer)this.activity.letterIndex.get(letter);
			if (position != null) {
				// A letter with no index entry, or a position at or beyond the list's current
				// count, leaves the list where it is.
				if (position < this.activity.contactListView.getCount()) {
					this.activity.contactListView.setSelectionFromTop(position, 0);
				}
			}
		}
	}
