package com.brarodex.a.txl.common.dialog;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one row's title and button views for ItemListAdapter.
 */
public final class ViewHolder {

	final ItemListAdapter owner;

	public ViewHolder(ItemListAdapter owner) {
		this.owner = owner;
	}

	public TextView title;
	public Button button;
}
