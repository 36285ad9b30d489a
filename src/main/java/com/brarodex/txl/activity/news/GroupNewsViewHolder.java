/*
 * Holds the four views of one group news row, so GroupNewsAdapter can rebind a recycled row
 * without looking up its children again.
 */
package com.brarodex.txl.activity.news;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 群消息条目
 */
public final class GroupNewsViewHolder 
{
	public TextView createDateView;
	public TextView titleView;
	public TextView infoView;
	public LinearLayout clickLayout;
	
	final GroupNewsActivity activity;

	public GroupNewsViewHolder(GroupNewsActivity newsActivity)
	{
		activity = newsActivity;
	}
}
