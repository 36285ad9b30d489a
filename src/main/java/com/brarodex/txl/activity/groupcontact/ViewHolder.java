/*
 * Holds one contact row's views; the adapter keeps it in the row's tag and passes it to
 * ImageLoader.cancel and loadUserFace to mark which row an avatar belongs to.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView headImage;
	public ImageView relationImage;
	public TextView nameText;
	public TextView pyNameText;
	public TextView phoneText;
	public Button chooseButton;
	
	final ChooseGroupContactActivity activity;
	public ViewHolder(ChooseGroupContactActivity choose_group_contact_activity) {
		activity = choose_group_contact_activity;
	}
}
