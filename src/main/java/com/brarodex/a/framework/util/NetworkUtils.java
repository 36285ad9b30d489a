/*
 * Gathers device facts straight from Android system services on each call, with no cached state.
 * isNetworkConnected turns any error into false. getNetworkType returns -1 when there is no active
 * network. Telephony reads that lack permission fall back to empty strings, so those fields come
 * back as text rather than null.
 */
package com.brarodex.a.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/** Network, device and version facts. */
public final class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // Both isConnected and the CONNECTED state must hold, so a network that is still
                // connecting gives false.
                if (info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission, is logged and counts as no connection.
            AppLog.log("NetworkUtils", e.toString());
        }
        return false;
    }

    /** The active network's ConnectivityManager type (0 = mobile, 1 = wifi), -1 when none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** Nothing to set up: the network is looked up on each call. */
    public static void initNetwork(Context context) {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersion(context)[0];
    }

    public static int getVersionCode(Context context) {
        // Index 1 of AppUtils.getAppVersion is parsed as the code; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(AppUtils.getAppVersion(context)[1]);
    }

    public static HashMap<String, String> getDeviceInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        HashMap<String, String> info = new HashMap<String, String>();
        String deviceId = null;
        String simSerialNumber = null;
        String operatorName = null;
        try {
            deviceId = tm.getDeviceId();
            simSerialNumber = tm.getSimSerialNumber();
            operatorName = tm.getSimOperatorName();
        } catch (SecurityException e) {
            // A SecurityException part way through leaves the later fields null, and decodeText
            // turns those into empty strings.
            AppLog.log("NetworkUtils", e.toString());
        }
        info.put("deviceId", StringUtil.decodeText(deviceId));
        info.put("simSerialNumber", StringUtil.decodeText(simSerialNumber));
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        // SDK_INT is concatenated with an empty string so the map holds only strings.
        info.put("sdk", "" + Build.VERSION.SDK_INT);
        info.put("release", Build.VERSION.RELEASE);
        info.put("simoperatorname", StringUtil.decodeText(operatorName));
        return info;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return StringUtil.decodeText(tm.getLine1Number());
        } catch (SecurityException e) {
            // Without the phone permission the number is empty rather than an error.
            return "";
        }
    }

    public static boolean isSdCardAvailable() {
        // Only the fully mounted state counts; read-only or shared media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
