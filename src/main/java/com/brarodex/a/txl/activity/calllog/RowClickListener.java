/*
 * Opens the right screen when a call-log row is tapped, based on which ids CallLogLoader set on
 * the record. A record with a contact id goes to the personal contact detail screen. Failing that,
 * a card id goes to the group card detail screen. Any other record opens the system new-contact
 * screen with the number filled in.
 */
package com.brarodex.a.txl.activity.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.a.framework.util.StringUtils;
import com.brarodex.a.txl.model.CallRecord;
import com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity;
import com.brarodex.contacts.activity.persioncontact.ContactIdentifierType;
import com.brarodex.txl.activity.groupcontact.GroupContactDetailActivity;
import com.brarodex.txl.activity.groupcontact.MemberCardExtra;

final class RowClickListener implements View.OnClickListener{
	final CallLogAdapter adapter;
	private final CallRecord record;
	
	RowClickListener(CallLogAdapter adapter, CallRecord record){
		this.adapter = adapter;
		this.record = record;
	}
	@Override
	public final void onClick(View v) {
		// Both the contact id and the number must be non-blank. A record with a contact id but a
		// blank number falls through to the card check.
		if(StringUtils.isNotBlank(record.getContactId())
				&& StringUtils.isNotBlank(record.getPhoneNumber())){
			Intent intent = new Intent(this.adapter.activity,
					PersionContactDetailActivity.class);
			intent.putExtra(ContactIdentifierType.contactId.toString(), ""
					+ record.getContactId());
			intent.putExtra(ContactIdentifierType.mobile.toString(), ""
					+ record.getPhoneNumber());
			this.adapter.activity.startActivity(intent);
		}else if(StringUtils.isNotBlank(record.getCardId())){
			Intent intent = new Intent(this.adapter.activity,
					GroupContactDetailActivity.class);
			intent.putExtra(MemberCardExtra.cardId.toString(),
					record.getCardId());
			this.adapter.activity.startActivity(intent);
		}else{
			// An insert intent on the contacts provider's contacts path opens the system's
			// add-contact screen. The "phone" extra prefills the number.
			Intent intent = new Intent(Intent.ACTION_INSERT,Uri.withAppendedPath(
					Uri.parse("content://com.android.contacts"),"contacts"));  
			intent.putExtra("phone", record.getPhoneNumber());  
			this.adapter.activity.startActivityForResult(intent, 0);
		}
	}
}
