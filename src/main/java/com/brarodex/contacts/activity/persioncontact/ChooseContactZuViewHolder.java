/*
 * Caches the name text and choose button of one group row, so a recycled view can be rebound
 * without repeating the view lookups.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.widget.Button;
import android.widget.TextView;

public final class ChooseContactZuViewHolder {
	public TextView zuNameText;
	public Button chooseButton;

	final ChooseContactZuActivity activity;

	public ChooseContactZuViewHolder(ChooseContactZuActivity activity) {
		this.activity = activity;
	}
}
