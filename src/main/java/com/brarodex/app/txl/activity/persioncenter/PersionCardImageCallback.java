/*
 * Shows a loaded head picture for the card edit screen in the given ImageView, falling back to the
 * default head image when the drawable is null or the load fails.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageCallback;

final class PersionCardImageCallback implements ImageCallback {
	final PersionCardEditActivity activity;

	PersionCardImageCallback(final PersionCardEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable, final Object target) {
		// The target passed in must be an ImageView, since both methods cast it.
		if (drawable != null) {
			((ImageView) target).setImageDrawable(drawable);
		} else {
			((ImageView) target).setImageResource(R.drawable.user_head_default);
		}
	}

	@Override
	public final void onLoadFailed(final Object target) {
		((ImageView) target).setImageResource(R.drawable.user_head_default);
	}
}
