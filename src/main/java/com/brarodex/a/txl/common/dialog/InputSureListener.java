/*
 * Handles the input dialog's confirm button: it runs the owner's callback if one is set, then
 * dismisses the dialog either way.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class InputSureListener implements View.OnClickListener {
    final InputDialog owner;

    InputSureListener(final InputDialog newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public final void onClick(final View view) {
        if (owner.callback != null) {
            owner.callback.onConfirm();
        }

        owner.dismiss();
    }
}
