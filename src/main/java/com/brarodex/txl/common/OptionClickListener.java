/*
 * Handles the photo source list: index 0 takes a new photo, index 1 picks an existing one, and any
 * other index only closes the dialog.
 */
package com.brarodex.txl.common;

import android.content.DialogInterface;

final class OptionClickListener implements DialogInterface.OnClickListener {
    final CropDialog cropDialog;

    OptionClickListener(CropDialog cropDialog) {
        this.cropDialog = cropDialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (i == 0) {
            this.cropDialog.takePhoto();
        } else if (i == 1) {
            this.cropDialog.pickPhoto();
        }
    }
}
