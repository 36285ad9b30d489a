/*
 * Callback through which a caller receives a Bitmap once it is ready.
 */
package com.brarodex.txl.common;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
