/*
 * Toggles which contact row has its action drawer open. Tapping the selected row clears the
 * selection to -1 and tapping another row selects it; either way the whole list is redrawn so
 * getView can apply the change.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.a.framework.util.AppLog;

final class ContactExpandClickListener implements View.OnClickListener
{
	final GroupContactListAdapter adapter;
	
	private final int position;
	
	ContactExpandClickListener(GroupContactListAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v)
	{
		AppLog.debug(GroupContactListActivity.TAG, "showPosition1="+adapter.selectedPosition);
		AppLog.debug(GroupContactListActivity.TAG, "position1="+position);
		if(adapter.selectedPosition == position)
			adapter.selectedPosition = -1;
		else
			adapter.selectedPosition = position;
		
		AppLog.debug(GroupContactListActivity.TAG, "showPosition2="+adapter.selectedPosition);
		adapter.notifyDataSetChanged();
	}
}
