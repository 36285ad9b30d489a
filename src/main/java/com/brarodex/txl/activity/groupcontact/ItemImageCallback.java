package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

/**
 * 群组头像回调函数
 *
 */
final class ItemImageCallback implements ImageCallback {

	/** 数据适配器 */
	final GroupContactAdapter adapter;

	/**
	 * 构造器
	 * 
	 * @param adapter
	 */
	ItemImageCallback(GroupContactAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 图片加载完毕，设置到列表项的头像上
	 * 
	 * @param drawable
	 * @param tag
	 */
	@Override
	public final void onDrawableLoaded(Drawable drawable, Object tag) {
		// The tag must be a row holder; a null tag is ignored, and any other type throws
		// ClassCastException.
		GroupContactHomePageViewHolder holder = (GroupContactHomePageViewHolder) tag;
		if (holder != null) {
			holder.avatar.setImageDrawable(drawable);
		}// end if
	}

	/**
	 * 图片加载失败
	 * 
	 * @param tag
	 */
	@Override
	public final void onLoadFailed(Object tag) {
		// empty
	}

}
