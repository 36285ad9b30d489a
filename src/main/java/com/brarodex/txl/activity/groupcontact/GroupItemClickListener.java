/*
 * Switches the contact list to the tapped group. It records the group id and name as the
 * selection, empties both contact lists and the letter index, and closes any open drawer. It then
 * redraws the group list so the highlight moves, and asks the activity to load that group's
 * contacts.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class GroupItemClickListener implements View.OnClickListener
{
	final GroupListAdapter adapter;
	
	private final String groupId;
	private final String groupName;
	
	GroupItemClickListener(GroupListAdapter adapter, String groupId, String groupName)
	{
		this.adapter = adapter;
		this.groupId = groupId;
		this.groupName = groupName;
	}
	
	@Override
	public final void onClick(View v)
	{
		adapter.activity.selectedZuId = groupId;
		adapter.activity.selectedZuName = groupName;
		adapter.activity.filteredContacts.clear();
		adapter.activity.contacts.clear();
		adapter.activity.letterIndex.clear();
		adapter.activity.contactAdapter.selectedPosition = -1;
		
		adapter.notifyDataSetChanged();
		adapter.activity.updateContacts(adapter.activity.groupId, groupId);
	}
}
