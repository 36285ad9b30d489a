/*
 * Handler bound to the contact list activity whose switch has only a default case, so every
 * message it receives is ignored.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class GroupContactHandler extends Handler
{
	final GroupContactListActivity activity;
	
	GroupContactHandler(GroupContactListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		default:
			break;
		}
	}
}
