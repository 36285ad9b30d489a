/*
 * Reacts to text changes in the chooser's search box, using the activity's lastPosition as a
 * request counter. The first change starts a FilterTask and sets the count to 1; changes that
 * arrive while the count is nonzero only raise it.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.text.Editable;
import android.text.TextWatcher;

final class ChooseContactTextWatcher implements TextWatcher {

    ChooseContactTextWatcher(ChooseContactActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        if (activity.lastPosition == 0) {
            // The count is set before execute, so it already reads nonzero when the next keystroke
            // arrives.
            activity.lastPosition = 1;
            (new FilterTask(activity, (byte) 0)).execute(new String[]{""});
        } else {
            activity.lastPosition = 1 + activity.lastPosition;
        }
    }

    final ChooseContactActivity activity;
}
