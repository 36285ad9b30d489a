/*
 * Receives remote avatar loads started by the contact list adapter and puts the image into the row
 * holder passed as the load target. Failures are ignored, so the row keeps the local or default
 * avatar set at bind time.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class ContactAvatarCallback implements ImageCallback {
    ContactAvatarCallback(ContactListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, Object target) {
        ContactItemHolder holder = (ContactItemHolder) target;
        if (drawable != null && holder != null) {
            holder.avatarImage.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(Object target) {
    }

    final ContactListAdapter adapter;

}
