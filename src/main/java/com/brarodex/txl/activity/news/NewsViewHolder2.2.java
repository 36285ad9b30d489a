package com.brarodex.txl.activity.news;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NewsViewHolder2 {
	final FriendUpdateDataActivity activity;
	/** 头像图片 */
	public ImageView avatarImage;

	public TextView nameText;

	public TextView contentText;

	public TextView timeText;

	public TextView replyText;

	/** 布局 */
	public LinearLayout itemLayout;

	public NewsViewHolder2(FriendUpdateDataActivity activity) {
		this.activity = activity;
	}
}
