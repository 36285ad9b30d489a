/*
 * Sends a tap on a contact row to that row's choose button, so the row and the button share one
 * selection path.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;

final class ContactRowClickListener implements View.OnClickListener {
    final ChooseContactAdapter adapter;
    private final Button button;

    ContactRowClickListener(ChooseContactAdapter choosecontactadapter, Button button1) {
        adapter = choosecontactadapter;
        button = button1;
    }

    @Override
    public final void onClick(View view) {
        button.performClick();
    }
}
