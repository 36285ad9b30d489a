/*
 * Makes a full backup of the phone's contacts. onStartCommand starts work only while the shared
 * static syncState is 0: it sets it to 1, shows a notification and starts a BackupThread given
 * this service. readLocalContacts builds one map per contact that has mobile numbers, holding id,
 * card_name, mobiles and the vCard text in lxr. The static backupContacts uploads that list
 * through RemoteDataUpdate in mode 0 and resets p_bk_get_back_mobile.
 */
package com.brarodex.contacts.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.NotificationHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.a.txl.common.vcard.ContactBackup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BackTxlService extends Service {

    /**
     * 同步状态 0 空闲 1 正在上传 2 正在检查
     */
    public static int syncState = 0;

    /**
     * Never assigned, so it stays false and onUnbind returns false.
     */
    private boolean rebindAllowed; // 是否允许重新绑定

    /**
     * Never assigned, so it stays 0, and onStartCommand returns 0.
     */
    private int startMode; // 启动模式

    /**
     * Never assigned, so onBind returns null.
     */
    private IBinder binder;

    Context context;

    PreferenceStore preferences = null;


    /**
     * A contact is skipped when ContactBackup gives null or empty mobiles. It is also left out,
     * with a log entry, when building its vCard throws IOException.
     */
    final ArrayList<HashMap<String, String>> readLocalContacts() {
        final ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        final ArrayList<HashMap<String, String>> cards = ContactDao.queryContacts(this.context);
        final ContentResolver cr = this.context.getContentResolver();
        final ContactBackup backup = new ContactBackup(this.context);

        for (final HashMap<String, String> card : cards) {
            final HashMap<String, String> hLxr = new HashMap<String, String>();

            final String contactId = card.get("id");
            final String cardName = card.get("display_name");

            // One ContactBackup serves the whole loop, so it must load each contact before
            // getMobiles and getVCard read from it.
            backup.loadContact(contactId, cr, this.context);

            final String mobiles = backup.getMobiles();
            if (mobiles == null || mobiles.length() == 0) {
                continue;
            }

            hLxr.put("id", contactId);
            hLxr.put("card_name", cardName);
            hLxr.put("mobiles", mobiles);

            try {
                final String backupStr = backup.getVCard();

                hLxr.put("lxr", backupStr);
                list.add(hLxr);
            } catch (final IOException e) {
                Log.e("BackTxlService", "buildVCardStr error", e);
            }
        }

        return list;
    }

    /**
     * 读取本地联系人并全量上传备份
     */
    static String backupContacts(final BackTxlService service) {
        Log.i("BackTxlService", "读取本地联系人 begin");
        final ArrayList<HashMap<String, String>> list = service.readLocalContacts();
        Log.i("BackTxlService", "读取本地联系人 end");

        Log.i("BackTxlService", "备份本地联系人 begin");
        RemoteDataUpdate.getInstance();
        // Mode 0 sends the full list; CheckTxlService sends mode 1 with a change list instead.
        final String result = RemoteDataUpdate.backupContacts(service.context, 0, list);
        // Resetting to 0 makes the next CheckTxlService check fetch the backed-up numbers again
        // before it compares them.
        service.preferences.putInt("p_bk_get_back_mobile", 0);
        Log.i("BackTxlService", "备份本地联系人 end " + result);

        return result;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Kept in a field because the static backupContacts reaches the context through the
        // service instance.
        context = this;
        preferences = new PreferenceStore(context);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRebind(final Intent intent) {

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // A value of 1 or 2 means an upload or a check is already under way, so this start does
        // nothing beyond returning startMode.
        if (syncState == 0) {
            syncState = 1;

            NotificationHelper.showNotification(context, "卡簿通讯录备份",
                    "正在同步通讯录...", NotificationHelper.NOTICE_ID_OTHER);

            final BackupThread t = new BackupThread(this);
            t.start();
        }

        return startMode;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        return rebindAllowed;
    }
}
