/*
 * Keeps the three views of one notice row together, so the adapter can store them as the row's tag
 * and reuse them.
 */
package com.brarodex.txl.activity.news;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class CardBookTeamNewsHolder
{

	public LinearLayout clickLayout;
	public TextView createDateText;
	public TextView infoText;
	final CardBookTeamNewsActivity activity;
	
	public CardBookTeamNewsHolder(CardBookTeamNewsActivity activity)
	{
		super();
		this.activity = activity;
	}
	
}
