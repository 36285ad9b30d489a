/*
 * On each broadcast it reads the current network type through NetworkUtils and passes it to the
 * TrafficCounter singleton. It does not look at the intent, and it keeps the last context in a
 * field.
 */
package com.brarodex.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.txl.common.TrafficCounter;

/**
 * <b>功能描述：</b>网络状态监控
 */
public class NetworkReceiver extends BroadcastReceiver {

    protected Context context;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        final int netType = NetworkUtils.getNetworkType(context);
        TrafficCounter.getInstance().setState(netType);
    }
}
