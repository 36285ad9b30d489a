/*
 * Image loader callback for pictures in the user's own messages: a loaded drawable replaces the
 * placeholder in the target ImageView, and a failed load puts the default header image back.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageCallback;

final class ChatRoomMyImageCallback implements ImageCallback {
    final ChatRoomMessageAdapter adapter;

    ChatRoomMyImageCallback(ChatRoomMessageAdapter chatRoomMessageAdapter) {
        this.adapter = chatRoomMessageAdapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, Object target) {
        // A null drawable leaves the view as it is, normally showing the placeholder the adapter
        // set.
        if (drawable != null) {
            ((ImageView) target).setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadFailed(Object target) {
        ((ImageView) target).setImageResource(R.drawable.ic_common_def_header);
    }
}
