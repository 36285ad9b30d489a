// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which no registry serves.
// startWork records the API key and, as the real service does once it has bound, broadcasts the
// bind result (action com.baidu.android.pushservice.action.RECEIVE, method "method_bind",
// content JSON {"response_params":{"appid","channel_id","user_id"}}) to the app's own receiver.
// The push messages the real service would deliver are broadcasts too: action
// com.baidu.android.pushservice.action.MESSAGE with the JSON text in the extra "message_string";
// a test sends them itself.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public final class PushManager {

    private static String apiKey;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
        String userId = String.valueOf(Math.abs((context.getPackageName() + key).hashCode()));
        String channelId = String.valueOf(Math.abs(key.hashCode()));
        String content = "{\"request_id\":\"" + System.currentTimeMillis() + "\",\"response_params\":{"
                + "\"appid\":\"" + Math.abs(key.hashCode() % 1000000) + "\","
                + "\"channel_id\":\"" + channelId + "\",\"user_id\":\"" + userId + "\"}}";
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }
}
