/*
 * Holds the title text and check button of one multi-select row, set when the row view is
 * inflated.
 */
package com.brarodex.a.txl.common.dialog;

import android.widget.Button;
import android.widget.TextView;

public final class SelectItemViewHolder {

	final SelectItemDialog owner;

	public SelectItemViewHolder(SelectItemDialog owner) {
		this.owner = owner;
	}

	public TextView title;
	public Button button;
}
