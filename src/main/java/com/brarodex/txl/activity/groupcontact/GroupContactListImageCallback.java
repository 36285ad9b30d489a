/*
 * Receives finished head-image loads for the contact list, treating the load tag as the row's view
 * holder. It sets the image only when both the drawable and the holder are present, and failed
 * loads are ignored.
 */
package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

final class GroupContactListImageCallback implements ImageCallback
{
	final GroupContactListAdapter adapter;
	
	GroupContactListImageCallback(GroupContactListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable icon, Object tag)
	{
		GroupContactListViewHolder viewHolder = (GroupContactListViewHolder)tag;
		if(icon != null && viewHolder != null)
			viewHolder.headImage.setImageDrawable(icon);
	}
	
	@Override
	public final void onLoadFailed(Object failed)
	{
		
	}
}
