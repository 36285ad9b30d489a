// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), which no registry serves.
// Only the members the app calls.
package com.baidu.android.pushservice;

public final class PushConstants {

    /** startWork's login type: the app authenticates with its API key. */
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
