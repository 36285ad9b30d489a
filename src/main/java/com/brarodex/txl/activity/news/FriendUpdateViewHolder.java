/*
 * Holds one friend-update row's views. The adapter stores it as the row's tag and passes it with
 * image loads, so a finished avatar lands on this holder's image view.
 */
package com.brarodex.txl.activity.news;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FriendUpdateViewHolder
{

	public TextView nameText;
	public TextView timeText;
	public TextView replyText;
	public TextView contentText;
	public LinearLayout itemLayout;
	public ImageView avatarImage;
	final FriendUpdateDataActivity activity;
	
	public FriendUpdateViewHolder(FriendUpdateDataActivity activity)
	{
		super();
		this.activity = activity;
	}
}
