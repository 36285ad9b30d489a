/*
 * Starts PhoneStateService whenever it receives a broadcast. It does not check the intent's
 * action, so the receiver's registration decides when it runs.
 */
package com.brarodex.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * <b>功能描述：</b>开机监听
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i("BootReceiver", "系统启动");
        final Intent i = new Intent(context, PhoneStateService.class);
        context.startService(i);
    }
}
