/*
 * Handles a letter picked on the side navigator. It shows the letter in the overlay and
 * reschedules the activity's contactLoader runnable 600 ms out. It then scrolls the list to the
 * position stored for that letter in letterIndex.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class LetterNavListener
        implements LetterSelectedListener {
    private LetterNavListener(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLetterSelected(String letter) {
        activity.overlayView.setText(letter);
        activity.overlayView.setVisibility(View.VISIBLE);
        // Removing before posting keeps a single pending run, so a fast sweep over letters delays
        // it until 600 ms after the last pick.
        activity.handler.removeCallbacks(activity.contactLoader);
        activity.handler.postDelayed(activity.contactLoader, 600L);
        Integer position = (Integer) activity.letterIndex.get(letter);

        // A letter without an entry, or a position past the current end of the list, leaves the
        // list where it is.
        if (position != null) {
            if (activity.contactListView.getCount() > position.intValue()) {
                activity.contactListView.setSelectionFromTop(position.intValue(), 0);
            }
        }
    }

    final PersionContactHomePageActivity activity;

    LetterNavListener(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }
}
