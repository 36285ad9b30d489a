/*
 * Closes the open action drawer in the contact list by setting the adapter's selected row to -1
 * and redrawing, so no row matches the selection.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ContactCollapseClickListener implements View.OnClickListener
{
	final GroupContactListAdapter adapter;
	
	ContactCollapseClickListener(GroupContactListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v)
	{
		adapter.selectedPosition = -1;
		adapter.notifyDataSetChanged();
	}
}
