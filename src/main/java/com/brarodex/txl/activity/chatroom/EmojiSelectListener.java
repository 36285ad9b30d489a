/*
 * Inserts a picked emoji into the message input as its text code: "$:f" plus the index in three
 * digits, covered by an ImageSpan of the icon scaled to 30 dp square.
 */
package com.brarodex.txl.activity.chatroom;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.txl.common.dialog.EmojiResources;
import com.brarodex.a.txl.common.dialog.IndexListener;

/**
 * 选择表情
 */
final class EmojiSelectListener implements IndexListener {
	final ChatRoomForOneContactActivity activity;

	EmojiSelectListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void onSelect(int index) {
		Drawable d=activity.getResources().getDrawable(EmojiResources.icons[index%EmojiResources.icons.length]);
		d.setBounds(0, 0, AppUtils.dpToPx(activity, 30), AppUtils.dpToPx(activity,30));
		ImageSpan span=new ImageSpan(d);
		String faceCode=String.format("$:f%03d",index);
		SpannableString faceSpan=new SpannableString(faceCode);
		// Six characters cover the whole code for indexes 0 to 999, e.g. index 7 gives "$:f007".
		// The icon index wraps modulo the icon count, while the code keeps the raw index.
		faceSpan.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.messageInput.append(faceSpan);
	}
}
