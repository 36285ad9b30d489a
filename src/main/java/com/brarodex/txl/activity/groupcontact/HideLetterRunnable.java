/*
 * Hides the activity's letter overlay text when run. The constructor's byte argument is unused and
 * only delegates to the main constructor.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class HideLetterRunnable implements Runnable
{
	final GroupContactListActivity activity;
	
	HideLetterRunnable(GroupContactListActivity activity)
	{
		this.activity = activity;
	}
	
	HideLetterRunnable(GroupContactListActivity activity, byte ignored)
	{
		this(activity);
	}
	
	@Override
	public final void run()
	{
		activity.overlayText.setVisibility(View.GONE);
	}
}
