/*
 * Image loader callback that puts a loaded avatar drawable into the ImageView the loader hands
 * back as the target.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarodex.txl.common.ImageCallback;

final class ChatRoomAdapterAvatarCallback implements ImageCallback {
    final ChatRoomMessageAdapter adapter;

    ChatRoomAdapterAvatarCallback(ChatRoomMessageAdapter chatRoomMessageAdapter) {
        this.adapter = chatRoomMessageAdapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, Object target) {
        ImageView imageView = (ImageView) target;
        // A null drawable or null target leaves the view unchanged.
        if (drawable != null && imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Does nothing, so the default avatar the adapter set before starting the load stays visible.
     */
    @Override
    public final void onLoadFailed(Object target) {
    }
}
