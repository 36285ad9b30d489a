/*
 * Handles the checkbox dialog's confirm button: it calls the owner's SimpleCallback onAction when
 * one is set, then dismisses the dialog in every case.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class ItemSureListener implements View.OnClickListener {
    final ItemCheckBoxDialog owner;

    ItemSureListener(final ItemCheckBoxDialog newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public final void onClick(final View view) {
        if (owner.callback != null) {
            owner.callback.onAction();
        }

        owner.dismiss();
    }
}
