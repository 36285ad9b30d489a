/*
 * Click handler that opens an InputDialog on the home activity's context and attaches an
 * AddGroupDialogCallback. That callback reads the typed group name when the user confirms.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import com.brarodex.a.txl.common.dialog.InputDialog;

final class AddGroupClickListener implements View.OnClickListener {
    final PersionContactHomePageActivity activity;

    AddGroupClickListener(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    public final void onClick(View view) {
        InputDialog inputDialog = new InputDialog(this.activity.context);
        inputDialog.show();
        inputDialog.setCallback(new AddGroupDialogCallback(this, inputDialog));
    }
}
