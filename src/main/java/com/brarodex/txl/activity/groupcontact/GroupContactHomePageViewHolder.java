/*
 * Container of public view fields for the home page, linked to its activity; it has no behavior,
 * and each field stays null until something outside sets it.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class GroupContactHomePageViewHolder {
	final GroupContactHomePageActivity activity;
	public Button actionButton;
	public TextView detail;
	public TextView extra;
	public ImageView avatar;
	public ImageView icon;
	public TextView subtitle;
	public TextView title;

	public GroupContactHomePageViewHolder(GroupContactHomePageActivity groupcontacthomepageactivity) {
		super();
		activity = groupcontacthomepageactivity;
	}
}
