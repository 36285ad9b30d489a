/*
 * Turns a picked emoji index into an image span and appends it to the message input.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.txl.common.dialog.EmojiResources;
import com.brarodex.a.txl.common.dialog.IndexListener;

final class EmojiSpanListener implements IndexListener {
    
    EmojiSpanListener(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onSelect(int idx) {
        // The modulo keeps a non-negative idx inside the drawable table; with 60 ids, for example,
        // idx 70 maps to 10.
        Drawable emoji = owner.getResources().getDrawable(EmojiResources.drawableIds[idx % EmojiResources.drawableIds.length]);
        int w = AppUtils.dpToPx(owner, 30F);
        int h = AppUtils.dpToPx(owner, 30F);
        emoji.setBounds(0, 0, w, h);
        ImageSpan span = new ImageSpan(emoji);
        // the first six characters of the code are replaced by the emoji image
        String emojiCode = String.format("$:f%03d", new Object[] { Integer.valueOf(idx) });
        SpannableString spannableStr = new SpannableString(emojiCode);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join the
        // span.
        spannableStr.setSpan(span, 0, 6, 33);
        owner.messageInput.append(spannableStr);
    }
    
    final ChatRoomActivity owner;
}
