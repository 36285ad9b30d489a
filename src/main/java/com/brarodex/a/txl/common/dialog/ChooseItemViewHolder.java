/*
 * Caches the name text view of one recycled group-choice row.
 */
package com.brarodex.a.txl.common.dialog;

import android.widget.TextView;

final class ChooseItemViewHolder {

	final ChoosePopup owner;

	ChooseItemViewHolder(ChoosePopup owner) {
		this.owner = owner;
	}

	TextView nameView;
}
