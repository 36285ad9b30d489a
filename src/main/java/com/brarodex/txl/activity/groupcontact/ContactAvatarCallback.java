/*
 * Receives finished avatar loads for ContactListAdapter rows and puts each drawable into the row
 * holder that was passed with the load request; a failed load changes nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class ContactAvatarCallback implements ImageCallback {
		
		final ContactListAdapter adapter;
		
		ContactAvatarCallback(ContactListAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public final void onDrawableLoaded(Drawable cachedImage, Object dataHolder) {
			// dataHolder is the object handed to ImageLoader.loadUserFace along with this
			// callback; a null holder is ignored.
			MoveContactViewHolder viewHolder = (MoveContactViewHolder)dataHolder;
			if (viewHolder != null) {
				viewHolder.avatarView.setImageDrawable(cachedImage);
			}
		}

		@Override
		public final void onLoadFailed(Object dataHolder) {
			
		}
	}
