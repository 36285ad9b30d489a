/*
 * Groups the views of one pending-item row, such as its agree and refuse buttons, together with
 * the owning PendingItemsActivity.
 */
package com.brarodex.txl.activity.news;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PendingItemsHolder
{

	public LinearLayout clickLayout;
	public LinearLayout contentLayout;
	public TextView createDateText;
	public Button agreeButton;
	public Button refuseButton;
	public TextView titleText;
	public TextView infoText;
	public LinearLayout buttonLayout;
	final PendingItemsActivity activity;
	
	public PendingItemsHolder(PendingItemsActivity activity)
	{
		super();
		this.activity = activity;
	}
}
