/*
 * Image-loader callback for chat avatars. A non-null drawable is set on the target view that the
 * loader passes back. A failed load leaves the view's current image unchanged.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarodex.txl.common.ImageCallback;

final class AdapterAvatarCallback implements ImageCallback{
	final ChatMessageAdapter adapter;
	AdapterAvatarCallback(ChatMessageAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, Object target) {
		ImageView imageView = (ImageView) target;
		if (null != drawable && null != imageView) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onLoadFailed(Object target) {

	}
}
