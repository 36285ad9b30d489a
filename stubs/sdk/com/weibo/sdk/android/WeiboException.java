// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no registry serves.
// Only the members the app calls; there is no Weibo server here, so the work is done locally.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
