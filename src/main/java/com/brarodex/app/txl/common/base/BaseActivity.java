package com.brarodex.app.txl.common.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of every screen. An ActivityGroup, so that the home screen can host the tab screens,
 * and the tab screens reach it through getParent().
 */
public class BaseActivity extends ActivityGroup {

    private static final List<Activity> LIVE_ACTIVITIES = new ArrayList<Activity>();

    public Context context = this;
    public Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        synchronized (LIVE_ACTIVITIES) {
            LIVE_ACTIVITIES.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (LIVE_ACTIVITIES) {
            LIVE_ACTIVITIES.remove(this);
        }
        super.onDestroy();
    }

    /** Finishes every screen that is still alive. */
    public static void finishAllActivities() {
        List<Activity> activities;
        synchronized (LIVE_ACTIVITIES) {
            activities = new ArrayList<Activity>(LIVE_ACTIVITIES);
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Called back by managers, handlers and threads when a request tagged "Manager.method" ends. */
    public void onRequestFinished(String tag) {
    }

    /** As onRequestFinished, with the request's data. */
    public void onNetResponseWithData(String tag, String data) {
    }

    /** Called back with the rows of a query. */
    public void onQueryResult(String tag, ArrayList<String[]> rows) {
    }
}
