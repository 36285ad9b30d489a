package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class GroupAvatarCallback implements ImageCallback {
		
		final GroupListAdapter2 adapter;
		
		GroupAvatarCallback(GroupListAdapter2 adapter) {
			this.adapter = adapter;
		}
		
		/**
		 * dataHolder is cast to GroupViewHolder2, and null is ignored. A failed load leaves
		 * headView unchanged.
		 */
		@Override
		public final void onDrawableLoaded(Drawable cachedImage, Object dataHolder) {
			GroupViewHolder2 viewHolder = (GroupViewHolder2)dataHolder;
			if (viewHolder != null) {
				viewHolder.headView.setImageDrawable(cachedImage);
			}
		}

		@Override
		public final void onLoadFailed(Object dataHolder) {
			
		}
	}
