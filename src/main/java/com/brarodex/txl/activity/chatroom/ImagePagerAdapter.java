/*
 * Pager adapter that builds one fit-center ImageView per image URL. Each page shows a cached small
 * version, or a default picture, at once, then asks ImageLoader to load the chat image into the
 * view.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.brarodex.txl.common.ImageLoader;
import com.brarodex.quanquan.R;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {
	/**
	 * Held as passed in; getCount and positions read it directly.
	 */
	private ArrayList<CharSequence> imageUrls;

	public ImagePagerAdapter(ArrayList<CharSequence> images) {
		super();
		this.imageUrls = images;
	}

	@Override
	public final int getCount() {
		return imageUrls.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		String imageUrl = imageUrls.get(position).toString();
		ImageView imageView = new ImageView(view.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// The lookup uses the small-image name derived from the URL, giving a placeholder until
		// the full image loads.
		Drawable drawable = ImageLoader.getCachedBitmap(ImageLoader.toSmallImageName(imageUrl));
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageResource(R.drawable.ic_common_def_header);
		}
		ImageLoader.loadChatImage(imageUrl, new ImageViewLoadCallback(this, imageView), imageView);

		view.addView(imageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		return imageView;
	}

	@Override
	public final void destroyItem(ViewGroup view, int position, Object object) {
		// The page view itself is the key object, which isViewFromObject compares by identity.
		view.removeView((View) object);
		((ImageView) object).destroyDrawingCache();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
