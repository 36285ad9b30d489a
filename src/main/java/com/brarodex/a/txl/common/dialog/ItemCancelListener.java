/*
 * Handles the checkbox dialog's cancel button: a click closes the owning dialog and never calls
 * the SimpleCallback's onAction.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.View;

final class ItemCancelListener implements View.OnClickListener {
    final ItemCheckBoxDialog owner;

    ItemCancelListener(final ItemCheckBoxDialog newOwner) {
        super();
        owner = newOwner;
    }

    @Override
    public final void onClick(final View view) {
        if (owner.callback != null) {
            final SimpleCallback callback = owner.callback;
        }

        owner.dismiss();
    }
}
