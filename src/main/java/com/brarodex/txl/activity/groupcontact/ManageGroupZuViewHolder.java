/*
 * Holder for one zu row's views: four buttons, two layouts and a title, all public and null until
 * the code that builds the row fills them in.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ManageGroupZuViewHolder {

	final ManageGroupZuActivity activity;

	public Button deleteButton;
	public Button editButton;
	public Button addButton;
	public Button saveButton;
	public LinearLayout topLayout;
	public LinearLayout bottomLayout;
	public TextView titleText;

	public ManageGroupZuViewHolder(ManageGroupZuActivity activity) {
		this.activity = activity;
	}

}
