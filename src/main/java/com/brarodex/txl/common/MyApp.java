/*
 * Application subclass that runs once per process start, installing the global crash handler and
 * seeding the traffic counter with the current network type.
 */
package com.brarodex.txl.common;

import android.app.Application;

import com.brarodex.a.framework.util.NetworkUtils;

public class MyApp extends Application {
    public static String appName = "dztxl";
    public static boolean debugMode = false;

    public void onCreate() {
        super.onCreate();
        // 初始化全局异常处理器
        CrashHandler.getInstance().init(this);
        //初始化流量状态
        TrafficCounter.getInstance().setState(NetworkUtils.getNetworkType(this));
    }

    public void onLowMemory() {
        super.onLowMemory();
    }
}
