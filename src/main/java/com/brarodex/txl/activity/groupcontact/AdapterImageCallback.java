package com.brarodex.txl.activity.groupcontact;

import android.graphics.drawable.Drawable;

import com.brarodex.txl.common.ImageCallback;

/**
 * Receives head images loaded for a row holder.
 */
final class AdapterImageCallback implements ImageCallback {
	final ChooseGroupContactListAdapter adapter;
	
	AdapterImageCallback(ChooseGroupContactListAdapter listAdapter) {
		adapter = listAdapter;
	}
	public final void onDrawableLoaded(Drawable drawable, Object holderView) {
		ViewHolder holder = (ViewHolder)holderView;
		if(holder != null){
			// A holder rebound to another row has cancelled its load, so it still shows this load's row.
			holder.headImage.setImageDrawable(drawable);
		}
	}
	/**
	 * On failure the default head set in getView stays.
	 */
	public final void onLoadFailed(Object holderView) {
	}
}
