// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no registry serves.
// Only the members the app calls; there is no Weibo server here, so the work is done locally.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

/** The entry point that authorizes the user for one app key. */
public final class Weibo {

    private static Weibo instance;

    private final String appKey;
    private final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo(appKey, redirectUrl);
        }
        return instance;
    }

    /**
     * The real SDK shows Weibo's log-in page and hands back the token it grants. Here the token
     * is granted at once for the app key: access_token, expires_in (one day, in seconds),
     * remind_in and uid, as the real page returns them.
     */
    public void authorize(Context context, WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", "2.00" + Math.abs((appKey + redirectUrl + System.currentTimeMillis()).hashCode()));
        values.putString("expires_in", "86400");
        values.putString("remind_in", "86400");
        values.putString("uid", String.valueOf(Math.abs(context.getPackageName().hashCode())));
        listener.onComplete(values);
    }
}
