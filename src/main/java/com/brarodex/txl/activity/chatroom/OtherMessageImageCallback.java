/*
 * Load callback for images in the other party's messages. The target is cast to ImageView; it gets
 * the drawable when that is non-null, or the default header resource on failure.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarodex.txl.common.ImageCallback;
import com.brarodex.quanquan.R;

final class OtherMessageImageCallback implements ImageCallback{
	final ChatMessageAdapter adapter;
	OtherMessageImageCallback(ChatMessageAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable, Object target) {
		ImageView imageView = (ImageView) target;
		if (null != drawable) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public void onLoadFailed(Object target) {

		((ImageView)target).setImageResource(R.drawable.ic_common_def_header);
	}
}
