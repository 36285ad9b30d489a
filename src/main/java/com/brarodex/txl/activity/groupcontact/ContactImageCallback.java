/*
 * Receives avatars that ImageLoader loads for ChooseContactAdapter rows and puts each one into the
 * ContactViewHolder passed as the load target.
 */
package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class ContactImageCallback implements ImageCallback {
    final ChooseContactAdapter adapter;

    ContactImageCallback(ChooseContactAdapter choosecontactadapter) {
        adapter = choosecontactadapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, Object target) {
        // The target is the holder given to loadUserFace, so the image goes to whatever avatar
        // view that holder now owns.
        final ContactViewHolder holder = (ContactViewHolder) target;
        if (holder != null) {
            holder.avatarView.setImageDrawable(drawable);
        }
    }

    /**
     * On failure the row keeps the default head set in getView.
     */
    @Override
    public final void onLoadFailed(Object target) {
    	
    }
}
