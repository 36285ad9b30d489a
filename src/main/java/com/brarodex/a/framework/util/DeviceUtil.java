package com.brarodex.a.framework.util;

import android.content.Context;

/**
 * The image loaders' last argument under the names two detail screens give it: whether the
 * network may be used to fetch the image (NetworkUtils.isNetworkAvailable).
 */
public final class DeviceUtil {

    public static boolean getScreenWidth(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
