/*
 * Handles the SMS button of a contact row by opening the system messaging screen through an
 * ACTION_VIEW intent with the mms-sms type and an empty body. With no number it opens an empty
 * message, with both numbers it defers to the activity's chooser dialog, and with one it fills
 * that number in as the recipient.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.a.framework.util.AppUtils;

final class ContactSmsClickListener implements View.OnClickListener
{
	final GroupContactListAdapter adapter;
	
	private final String phone;
	private final String phone2;
	
	ContactSmsClickListener(GroupContactListAdapter adapter, String phone, String phone2)
	{
		this.adapter = adapter;
		this.phone = phone;
		this.phone2 = phone2;
	}
	
	@Override
	public final void onClick(View v)
	{
		if(AppUtils.isEmptyString(phone) && AppUtils.isEmptyString(phone2))
		{
			// No address extra is set here, so the message opens without a recipient.
			Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.putExtra("sms_body", ""); 
	        intent.setType("vnd.android-dir/mms-sms");
	        adapter.activity.context.startActivity(intent);
			
			return;
		}
		
		if(!AppUtils.isEmptyString(phone) && !AppUtils.isEmptyString(phone2))
		{
			GroupContactListActivity.showSmsDialog(adapter.activity, new String[]{phone, phone2});
		}
		else if(!AppUtils.isEmptyString(phone))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.putExtra("address", phone);
		    intent.putExtra("sms_body", ""); 
		    intent.setType("vnd.android-dir/mms-sms");
		    adapter.activity.context.startActivity(intent);
		}
		else if(!AppUtils.isEmptyString(phone2))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.putExtra("address", phone2);
		    intent.putExtra("sms_body", ""); 
		    intent.setType("vnd.android-dir/mms-sms");
		    adapter.activity.context.startActivity(intent);
		}
	}
}
