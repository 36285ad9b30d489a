/*
 * Handles a tap on a contact row's dial button by choosing among the contact's two stored numbers.
 * With neither number it shows a toast. With both it asks the activity to show a chooser, and with
 * one it starts a call to that number right away.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

final class ContactCallClickListener implements View.OnClickListener
{
	final GroupContactListAdapter adapter;
	
	private final String phone;
	private final String phone2;
	
	ContactCallClickListener(GroupContactListAdapter adapter, String phone, String phone2)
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
			Toast.makeText(adapter.activity.context, "没找到号码哦", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(!AppUtils.isEmptyString(phone) && !AppUtils.isEmptyString(phone2))
			GroupContactListActivity.showDialDialog(adapter.activity, new String[]{phone, phone2});
		else if(!AppUtils.isEmptyString(phone))
		{
			// ACTION_CALL dials without a confirmation screen, and Android only allows it when the
			// app holds the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			adapter.activity.context.startActivity(callIntent);
		}
		else if(!AppUtils.isEmptyString(phone2))
		{
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone2));
			adapter.activity.context.startActivity(callIntent);
		}
	}
}
