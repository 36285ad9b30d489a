/*
 * Holds the name text view of one group row for view recycling.
 */
package com.brarodex.a.txl.common.dialog;

import android.widget.TextView;

public final class GroupViewHolder {

	final ListViewDialog owner;

	public GroupViewHolder(ListViewDialog owner) {
		this.owner = owner;
	}

	public TextView nameView;
}
