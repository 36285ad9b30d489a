package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

/**
 * Puts a downloaded face into the holder that getView passed as the tag. A null icon or tag is
 * ignored.
 */
final class ContactImageCallback2 implements ImageCallback
{
	final GroupContactAdapter2 adapter;
	
	ContactImageCallback2(GroupContactAdapter2 adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable icon, Object tag)
	{
		ContactViewHolder2 viewHolder = (ContactViewHolder2)tag;
		if(icon != null && viewHolder != null)
			viewHolder.headImage.setImageDrawable(icon);
	}
	
	/**
	 * A failed load leaves the default face that getView set.
	 */
	@Override
	public final void onLoadFailed(Object failed)
	{
		
	}
}
