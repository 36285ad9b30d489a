/*
 * Starts the crop app the user picked, looking it up by position in the option list the chooser
 * shows.
 */
package com.brarodex.txl.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

final class CropOptionClickListener implements DialogInterface.OnClickListener {
    final CropDialog cropDialog;
    private final List options;

    CropOptionClickListener(CropDialog cropDialog, List list) {
        this.cropDialog = cropDialog;
        this.options = list;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            ((Activity) this.cropDialog.context).startActivityForResult(((CropOption) this.options.get(i)).intent, 11);
        } catch (Exception e) {
            // If the launch throws, the dialog closes and a long toast names the failing app so
            // the user can pick another.
            dialogInterface.dismiss();
            Toast.makeText(this.cropDialog.context, ((CropOption) this.options.get(i)).title + "图片裁剪异常,请选择其他图片裁剪程序!", 1).show();
        }
    }
}
