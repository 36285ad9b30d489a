/*
 * Handles a tap on a row's choose button: it stores that row's position as the single selection,
 * redraws the list, and posts message 2 so the confirm label updates.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ContactCheckClickListener implements View.OnClickListener {
    final ChooseContactAdapter adapter;
    private final int position;

    ContactCheckClickListener(ChooseContactAdapter choosecontactadapter, int i) {
        adapter = choosecontactadapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        adapter.activity.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // Redrawing first moves the checked image; message 2 then recounts through
        // getSelectedContacts.
        adapter.activity.handler.sendEmptyMessage(2);
    }
}
