/*
 * Holds the views of one contact row so getView looks them up once per inflated view and reuses
 * them when the row is recycled. It is also the tag for head-image loads, which the image callback
 * casts back to this type to set the head image.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;

public final class GroupContactListViewHolder
{
	public RelativeLayout itemLayout;
	public ImageView headImage;
	public ImageView relationIcon;
	public TextView nameText;
	public TextView pyText;
	public TextView phoneText;
	
	public DrawerLayoutB drawer;
	public Button detailButton;
	public Button chatButton;
	public Button dialButton;
	public Button smsButton;
	public Button handleButton;
	
	public TextView matchNameText;
	
	final GroupContactListActivity activity;
	
	public GroupContactListViewHolder(GroupContactListActivity activity)
	{
		this.activity = activity;
	}
}
