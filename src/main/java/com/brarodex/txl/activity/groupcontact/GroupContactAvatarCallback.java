/*
 * Image loader callback that puts a loaded avatar into the detail activity's headImage; a null
 * drawable or a failed load leaves the current image as it was.
 */
package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class GroupContactAvatarCallback implements ImageCallback {
	final GroupContactDetailActivity activity;

	GroupContactAvatarCallback(GroupContactDetailActivity grouncontactdetailactivity) {
		super();
		activity = grouncontactdetailactivity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, Object target) {
		if (drawable != null)
			activity.headImage.setImageDrawable(drawable);
	}

	@Override
	public final void onLoadFailed(Object target) {}
}
