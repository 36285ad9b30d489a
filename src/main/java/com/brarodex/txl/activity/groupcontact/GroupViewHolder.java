/*
 * Keeps a group row's layout and name view so recycled rows skip findViewById.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class GroupViewHolder
{
	public LinearLayout groupLayout;
	public TextView nameText;
	
	final GroupContactListActivity activity;
	
	public GroupViewHolder(GroupContactListActivity activity)
	{
		this.activity = activity;
	}
}
