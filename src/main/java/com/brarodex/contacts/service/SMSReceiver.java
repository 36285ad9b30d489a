/*
 * Broadcast receiver that recounts SMS statistics through CallBillStats.countSmsBills on every
 * broadcast, without checking the action or extras.
 */
package com.brarodex.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarodex.txl.common.CallBillStats;

public class SMSReceiver extends BroadcastReceiver {
	private static String TAG = "SMSReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		CallBillStats.countSmsBills(context);
	}
}
