/*
 * Holds a TextView together with the StringChoosePopup it belongs to.
 */
package com.brarodex.a.txl.common.dialog;

import android.widget.TextView;

final class PopupViewHolder {
    TextView textView;

    final StringChoosePopup owner;

    PopupViewHolder(final StringChoosePopup newOwner) {
        super();
        owner = newOwner;
    }
}
