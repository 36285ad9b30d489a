/*
 * Dialog button handler whose only effect is closing that dialog, whatever button index is passed.
 */
package com.brarodex.txl.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final CropDialog cropDialog;

    DismissClickListener(CropDialog cropDialog) {
        this.cropDialog = cropDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
