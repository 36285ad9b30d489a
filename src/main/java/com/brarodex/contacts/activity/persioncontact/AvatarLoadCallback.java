/*
 * Image callback for the detail screen. A non-null loaded drawable replaces the photo view's
 * image; a null drawable or a failed load leaves the current image as it is.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class AvatarLoadCallback implements ImageCallback {
    final PersionContactDetailActivity activity;

    AvatarLoadCallback(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void onDrawableLoaded(Drawable drawable, Object target) {
        if (drawable != null) {
            this.activity.photoView.setImageDrawable(drawable);
        }
    }

    public final void onLoadFailed(Object target) {
    }
}
