package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class GroupAvatarCallback implements ImageCallback {
		
		final QueryGroupListAdapter adapter;
		
		GroupAvatarCallback(QueryGroupListAdapter adapter) {
			this.adapter = adapter;
		}
		
		/**
		 * dataHolder is cast to QueryGroupViewHolder, and null is ignored. A failed load leaves
		 * headView unchanged.
		 */
		@Override
		public final void onDrawableLoaded(Drawable cachedImage, Object dataHolder) {
			QueryGroupViewHolder viewHolder = (QueryGroupViewHolder)dataHolder;
			if (viewHolder != null) {
				viewHolder.headView.setImageDrawable(cachedImage);
			}
		}

		@Override
		public final void onLoadFailed(Object dataHolder) {
			
		}
	}
