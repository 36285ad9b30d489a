/*
 * Holds one crop app's launch intent, icon and label, used both to draw a chooser row and to start
 * that app.
 */
package com.brarodex.txl.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;

final class CropOption {
    Intent intent;
    Drawable icon;
    CharSequence title;
    final CropDialog cropDialog;

    CropOption(CropDialog cropDialog) {
        this.cropDialog = cropDialog;
    }
}
