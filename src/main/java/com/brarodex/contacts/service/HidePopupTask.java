/*
 * Runnable that hides the floating caller card; PhoneStatReceiver posts it 45 seconds after an
 * outgoing-call broadcast.
 */
package com.brarodex.contacts.service;

import android.content.Context;

import com.brarodex.a.txl.common.dialog.CallingViewController;

/**
 *关闭悬浮窗
 *
 */
final class HidePopupTask implements Runnable {
	final PhoneStatReceiver receiver;
	private final Context context;
	
	HidePopupTask(PhoneStatReceiver phoneStatReceiver, Context context) {
		receiver = phoneStatReceiver;
		this.context = context;
	}
	
    public final void run() {
    	CallingViewController.hide(context);
    }
}
