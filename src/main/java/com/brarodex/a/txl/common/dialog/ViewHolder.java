package com.brarodex.a.txl.common.dialog;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one row's title and button views for ItemCheckBoxDialog.
 */
public final class ViewHolder {

	final ItemCheckBoxDialog owner;

	public ViewHolder(ItemCheckBoxDialog owner) {
		this.owner = owner;
	}

	public TextView title;
	public Button button;
}
