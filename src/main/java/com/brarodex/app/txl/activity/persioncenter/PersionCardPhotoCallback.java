/*
 * Receives a bitmap, logs it, shows it in the card's icon view and then calls markIconChanged, so
 * the activity is told only after the view already holds the new image.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.graphics.Bitmap;
import android.util.Log;

import com.brarodex.txl.common.BitmapCallback;

final class PersionCardPhotoCallback implements BitmapCallback {
	final PersionCardEditActivity activity;

	PersionCardPhotoCallback(final PersionCardEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapReady(final Bitmap bitmap) {
		Log.v(getClass().getName(), "Bitmap=" + bitmap);
		activity.iconImage.setImageBitmap(bitmap);
		PersionCardEditActivity.markIconChanged(activity);
	}
}
