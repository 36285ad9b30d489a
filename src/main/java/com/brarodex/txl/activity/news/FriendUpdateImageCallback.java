/*
 * Receives finished avatar loads. The tag sent with each request is the row's view holder, so a
 * non-null image goes into that holder's avatar view. A failed load leaves the default head set in
 * getView.
 */
package com.brarodex.txl.activity.news;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class FriendUpdateImageCallback implements ImageCallback {

	final FriendUpdateDataAdapter adapter;

	FriendUpdateImageCallback(FriendUpdateDataAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable image, Object userTag)
	{
		FriendUpdateViewHolder vb = (FriendUpdateViewHolder) userTag;
		if (image != null && vb != null)
			vb.avatarImage.setImageDrawable(image);
	}

	@Override
	public void onLoadFailed(Object errorInfo) {

	}
}
