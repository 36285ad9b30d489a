/*
 * Hides the letter overlay; LetterSelectListener posts it with a one-second delay after each
 * letter is chosen.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class HideLetterHintTask implements Runnable {
    final ChooseGroupContactJustOneActivity activity;

    HideLetterHintTask(ChooseGroupContactJustOneActivity choosePeersActivity) {
        activity = choosePeersActivity;
    }

    HideLetterHintTask(ChooseGroupContactJustOneActivity choosePeersActivity, byte unused) {
    	this(choosePeersActivity);
    }

    @Override
    public final void run() {
        activity.overlayText.setVisibility(View.GONE);
    }
}
