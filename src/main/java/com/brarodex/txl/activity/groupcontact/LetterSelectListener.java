package com.brarodex.txl.activity.groupcontact;

import com.brarodex.framework.widget.navigator.LetterSelectedListener;

final class LetterSelectListener implements LetterSelectedListener {
    final ChooseGroupContactJustOneActivity activity;

    private LetterSelectListener(ChooseGroupContactJustOneActivity choosePeersActivity) {
        activity = choosePeersActivity;
    }

    LetterSelectListener(ChooseGroupContactJustOneActivity choosePeersActivity, byte byte0) {
    	this(choosePeersActivity);
    }

    @Override
    public final void onLetterSelected(String s) {
        activity.letterHint.setText(s);
        activity.letterHint.setVisibility(0);
        // Removing first restarts the one-second timer, so the hint stays visible until one second
        // after the last letter.
        activity.handler.removeCallbacks(activity.hideLetterHintTask);
        activity.handler.postDelayed(activity.hideLetterHintTask, 1000L);
        if (activity.letterIndex != null) {
            Integer integer = (Integer) activity.letterIndex.get(s);
            // Letters with no index entry, or positions past the current list length, are ignored.
            if (integer != null && integer.intValue() < activity.listView.getCount())
                activity.listView.setSelectionFromTop(integer.intValue(), 0);
        }
    }
}
