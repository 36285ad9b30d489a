package com.brarodex.txl.common;

import android.graphics.drawable.Drawable;

/**
 * Told on the main thread when an image ImageLoader was asked for has arrived (or not). target is
 * whatever the caller passed along with the request (usually the view to show it in). A request
 * dropped by ImageLoader.cancel, or followed by another for the same target, is not told.
 */
public interface ImageCallback {

	void onDrawableLoaded(Drawable drawable, Object target);

	void onLoadFailed(Object target);
}
