/*
 * Click handler that closes ChooseContactActivity by calling finish() and does no other work.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final ChooseContactActivity activity;

    FinishActivityClickListener(ChooseContactActivity chooseContactActivity) {
        this.activity = chooseContactActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
