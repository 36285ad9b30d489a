/*
 * Closes the dialog, then asks CropDialog to crop the image at the Uri bound when this listener
 * was made.
 */
package com.brarodex.txl.common;

import android.content.DialogInterface;
import android.net.Uri;

final class CropUriClickListener implements DialogInterface.OnClickListener {
    private final Uri uri;
    final CropDialog cropDialog;

    CropUriClickListener(CropDialog cropDialog, Uri uri) {
        this.cropDialog = cropDialog;
        this.uri = uri;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.cropDialog.startCrop(this.uri);
    }
}
