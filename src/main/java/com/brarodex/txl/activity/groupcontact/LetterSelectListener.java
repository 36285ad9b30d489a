/*
 * Reacts to a letter picked on the side index: it shows that letter in the overlay, restarts the
 * one-second hide timer, and scrolls the contact list to the first position recorded for the
 * letter.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class LetterSelectListener implements LetterSelectedListener {
    final ChooseGroupContactJustOneActivity activity;

    LetterSelectListener(ChooseGroupContactJustOneActivity choosePeersActivity) {
        activity = choosePeersActivity;
    }

    LetterSelectListener(ChooseGroupContactJustOneActivity choosePeersActivity, byte unused) {
    	this(choosePeersActivity);
    }

    @Override
    public final void onLetterSelected(String letter) {
        activity.overlayText.setText(letter);
        activity.overlayText.setVisibility(View.VISIBLE);
        // Removing the pending hide first means quick letter changes keep the overlay up until one
        // second after the last one.
        activity.handler.removeCallbacks(activity.hideLetterHintTask);
        activity.handler.postDelayed(activity.hideLetterHintTask, 1000L);
        if (activity.letterIndexMap != null) {
            Integer position = activity.letterIndexMap.get(letter);
            // Letters with no entry, or with a stale position beyond the current list, leave the
            // scroll where it is.
            if (position != null && position.intValue() < activity.contactListView.getCount())
                activity.contactListView.setSelectionFromTop(position.intValue(), 0);
        }
    }
}
