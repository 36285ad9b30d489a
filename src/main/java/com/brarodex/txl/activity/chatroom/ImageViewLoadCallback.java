/*
 * Image-load callback that writes into the ImageView fixed at construction and ignores the target
 * the loader passes back. A non-null drawable replaces the image, and a failure shows the default
 * header resource.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageCallback;

final class ImageViewLoadCallback implements ImageCallback {

	private final ImageView imageView;
	final ImagePagerAdapter listener;

	ImageViewLoadCallback(ImagePagerAdapter listener, final ImageView imageView) {
		this.listener = listener;
		this.imageView = imageView;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, Object target) {
		if (null != drawable) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onLoadFailed(Object target) {
		imageView.setImageResource(R.drawable.ic_common_def_header);
	}
}
