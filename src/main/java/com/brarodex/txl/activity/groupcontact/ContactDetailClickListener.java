/*
 * Opens the contact detail screen for the tapped row, sending its card id under the
 * MemberCardExtra key.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ContactDetailClickListener implements View.OnClickListener
{
	final GroupContactListAdapter adapter;
	
	private final String cardId;
	
	ContactDetailClickListener(GroupContactListAdapter adapter, String cardId)
	{
		this.adapter = adapter;
		this.cardId = cardId;
	}
	
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(adapter.activity, GroupContactDetailActivity.class);
		// Concatenating with an empty string turns a null id into the text null instead of
		// failing, and trim drops surrounding spaces.
		intent.putExtra(MemberCardExtra.cardId.toString(), ("" + cardId).trim());
		adapter.activity.startActivity(intent);
	}
}
