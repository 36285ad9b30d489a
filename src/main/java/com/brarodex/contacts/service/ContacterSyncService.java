/*
 * Watches the call log and the contacts providers for as long as the service lives.
 * onChangeDetected stamps p_card_change_date with the current time and refreshes the ContactDao
 * cache. Both observers are built with this service. They are registered in onCreate and
 * unregistered in onDestroy, and onCreate also starts a thread that runs SyncLooperRunnable.
 */
package com.brarodex.contacts.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.PreferenceStore;

/**
 * <b>功能描述：</b>联系人信息变更监听服务
 */
public class ContacterSyncService extends Service {
    PreferenceStore preferences;


    Handler handler = null;
    /**
     * Each observer's Handler is created while the service is constructed, so it uses that
     * thread's looper, and change callbacks are posted there.
     */
    public ContentObserver contactObserver = new ContactObserver(this, new Handler());

    private ContentObserver callLogObserver = new CallLogObserver(this, new Handler());

    public final void onChangeDetected() {
        preferences.putLong("p_card_change_date", System.currentTimeMillis());

        ContactDao.refreshCache();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Uses a named preference file, unlike the one-argument PreferenceStore in the backup
        // services, so p_card_change_date is stored in that file.
        preferences = new PreferenceStore(this, "cardbook2_prarm_file");

        super.onCreate();

        Log.i("ContacterSyncService", "onCreate");

        // Passing true also reports changes to descendant URIs, such as a single call or contact
        // entry.
        this.getContentResolver().registerContentObserver(
                CallLog.Calls.CONTENT_URI, true, callLogObserver);
        this.getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, contactObserver);

        // 启动独立线程处理
        final Thread t = new Thread(new SyncLooperRunnable(this));
        t.start();
    }

    @Override
    public void onDestroy() {
        // Both must be unregistered so the providers stop calling observers of a service that has
        // ended.
        this.getContentResolver().unregisterContentObserver(callLogObserver);
        this.getContentResolver().unregisterContentObserver(contactObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
}
