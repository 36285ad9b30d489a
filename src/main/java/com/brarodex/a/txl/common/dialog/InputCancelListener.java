/*
 * Handles the input dialog's cancel button: a click closes the owning dialog and never calls the
 * callback's onConfirm.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class InputCancelListener implements View.OnClickListener {
    final InputDialog owner;

    InputCancelListener(final InputDialog newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public final void onClick(final View view) {
        if (owner.callback != null) {
            final InputDialogCallback callback = owner.callback;
        }

        owner.dismiss();
    }
}
