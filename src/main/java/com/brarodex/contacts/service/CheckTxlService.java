/*
 * Checks the cloud backup and uploads only what changed in the local contacts. onStartCommand
 * starts a CheckThread only when more than 72,000,000 ms (20 hours) have passed since p_bk_date
 * and BackTxlService.syncState is 0; it first sets that state to 2. checkBackup requires a login
 * and a network. If the cloud has no backup, it hands over to BackTxlService for a full backup.
 * Otherwise it refreshes the backed-up numbers if needed, diffs them with buildChangeList and
 * uploads the changes in mode 1. Contacts on both sides are matched by display name.
 */
package com.brarodex.contacts.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.RemoteDataUpdate;
import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.a.txl.common.vcard.ContactBackup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class CheckTxlService extends Service {
    int startMode;

    IBinder binder;

    boolean rebindAllowed;

    Context context;

    PreferenceStore preferences = null;

    /**
     * Returns null and writes p_bk_prompt when nothing should be uploaded: 3 when the local backup
     * table is empty, 2 when there are too many changes. Otherwise it returns delete, edit and add
     * entries in that order; the list may be empty.
     */
    final ArrayList<HashMap<String, String>> buildChangeList() {
        final PreferenceStore prefs = new PreferenceStore(context);

        final DatabaseHelper dbhelper = new DatabaseHelper(context);

        @SuppressWarnings("unchecked")
        final ArrayList<HashMap<String, String>> backList = dbhelper.queryRecords("select id,name,mobiles from tb_txl_back", new String[0]);

        Log.i("CheckTxlService", "doCheckTxl -- backlist:" + backList.size());
        if (backList.size() == 0) {
            prefs.putInt("p_bk_prompt", 3);
            return null;
        }

        final HashMap<String, HashSet<String>> backMobiles = new HashMap<String, HashSet<String>>();
        final HashMap<String, String> backIds = new HashMap<String, String>();
        for (final HashMap<String, String> back : backList) {
            final String backId = back.get("id");
            final String name = back.get("name");

            final String strMobiles = back.get("mobiles");
            // mobiles must be non-null for split; pieces whose decodeText result is empty are
            // dropped.
            final String[] aMobiles = strMobiles.split(";");

            final HashSet<String> hMobiles = new HashSet<String>();
            for (final String aMobile : aMobiles) {
                if (StringUtil.decodeText(aMobile).length() > 0) {
                    hMobiles.add(StringUtil.decodeText(aMobile));
                }
            }

            // Keyed by name, so two backup rows with the same name collapse into one, and the
            // later row's numbers and id win.
            backMobiles.put(name, hMobiles);
            backIds.put(name, backId);
        }

        ContactDao.refreshCache();
        final ArrayList<HashMap<String, String>> contactList = ContactDao
                .getContacts(context);
        Log.i("CheckTxlService", "doCheckTxl -- contactList:"
                + contactList.size());

        final HashMap<String, HashSet<String>> contactMobiles = new HashMap<String, HashSet<String>>();
        final HashMap<String, String> contactIds = new HashMap<String, String>();
        // Phone rows that share a display name merge into one number set, and the id of the last
        // such row is kept.
        for (final HashMap<String, String> contact : contactList) {
            final String contactId = contact.get("id");
            final String name = contact.get("display_name");

            final String number = contact.get("number");

            // A phone contact with no number never enters contactMobiles, so a backup entry with
            // its name is treated as deleted.
            if (number == null || number.length() == 0) {
                continue;
            }

            HashSet<String> hMobiles = contactMobiles.get(name);
            if (hMobiles == null) {
                hMobiles = new HashSet<String>();
            }
            hMobiles.add(number);

            contactMobiles.put(name, hMobiles);
            contactIds.put(name, contactId);
        }

        final ArrayList<String> editList = new ArrayList<String>();
        final ArrayList<String> addList = new ArrayList<String>();
        final ArrayList<String> delList = new ArrayList<String>();

        final Iterator<Map.Entry<String, HashSet<String>>> it = backMobiles
                .entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, HashSet<String>> entry = it.next();
            final String name = entry.getKey();

            final HashSet<String> hBackMobiles = entry.getValue();
            final HashSet<String> hContactMobiles = contactMobiles.get(name);

            // Name absent on the phone: the backup entry becomes a delete and stays in
            // backMobiles.
            if (hContactMobiles == null) {
                delList.add(name);
                continue;
            }

            // Matched names leave both maps, so contactMobiles ends up holding only new names for
            // addList. it.remove is used because removing through the map during iteration would
            // fail.
            it.remove();
            contactMobiles.remove(name);

            // Equal size plus every backed-up number present means the sets are equal. Example:
            // backup {a,b} and phone {a,c} are both size 2, but b is missing, so the name is
            // marked as edited.
            if (hBackMobiles.size() != hContactMobiles.size()) {
                editList.add(name);
                continue;
            }

            boolean different = false;
            for (final String mobile : hBackMobiles) {
                if (!hContactMobiles.contains(mobile)) {
                    different = true;
                    break;
                }
            }

            if (different) {
                editList.add(name);
                continue;
            }
        }

        if (contactMobiles.size() > 0) {
            for (final String name : contactMobiles.keySet()) {
                addList.add(name);
            }
        }

        Log.i("CheckTxlService", "doCheckTxl -- addList:" + addList.size());
        Log.i("CheckTxlService", "doCheckTxl -- editList:" + editList.size());
        Log.i("CheckTxlService", "doCheckTxl -- delList:" + delList.size());

        // The limit is 20% of backup rows, not of distinct names. With 10 rows the limit is 2.0: 2
        // changes go ahead, 3 return null.
        if ((addList.size() + editList.size() + delList.size()) > (backList
                .size() * 0.2)) {
            prefs.putInt("p_bk_prompt", 2);
            Log.i("CheckTxlService", "doCheckTxl -- 变化量大于20%:");
            return null;
        }

        final ArrayList<HashMap<String, String>> changeList = new ArrayList<HashMap<String, String>>();

        // A delete carries only the backup id; a name whose id decodes to empty is skipped.
        for (final String name : delList) {
            final String backId = StringUtil
                    .decodeText(backIds.get(name));
            if (backId.length() > 0) {
                final HashMap<String, String> change = new HashMap<String, String>();

                change.put("op", "D");
                change.put("id", backId);

                changeList.add(change);
            }
        }

        final ContentResolver cr = context.getContentResolver();
        // One ContactBackup is reused for edits and adds, so loadContact must run for each contact
        // before getMobiles and getVCard.
        final ContactBackup backup = new ContactBackup(context);

        if (editList.size() > 0) {
            for (final String name : editList) {
                final String backId = StringUtil
                        .decodeText(backIds.get(name));

                final String contactId = StringUtil
                        .decodeText(contactIds.get(name));

                // An edit needs both the backup id to overwrite and the phone id to read the new
                // card from.
                if (backId.length() == 0 || contactId.length() == 0) {
                    continue;
                }

                final HashMap<String, String> change = new HashMap<String, String>();

                change.put("op", "E");
                change.put("id", backId);
                change.put("card_name", name);

                backup.loadContact(contactId, cr, context);
                change.put("mobiles", backup.getMobiles());
                try {
                    final String backupStr = backup.getVCard();

                    change.put("lxr", backupStr);
                    changeList.add(change);
                } catch (final IOException e) {
                    // A card whose vCard cannot be built is logged and left out of the upload.
                    Log.e("CheckTxlService", "buildVCardStr error", e);
                }

            }
        }

        if (addList.size() > 0) {
            for (final String name : addList) {
                final String contactId = StringUtil
                        .decodeText(contactIds.get(name));
                if (contactId.length() > 0) {
                    final HashMap<String, String> change = new HashMap<String, String>();

                    change.put("op", "A");
                    // New cards have no backup id yet, so they send an empty one.
                    change.put("id", "");
                    change.put("card_name", name);

                    backup.loadContact(contactId, cr, context);
                    change.put("mobiles", backup.getMobiles());
                    try {
                        final String backupStr = backup.getVCard();

                        change.put("lxr", backupStr);
                        changeList.add(change);
                    } catch (final IOException e) {
                        Log.e("CheckTxlService", "buildVCardStr error", e);
                    }
                }
            }
        }

        return changeList;
    }

    /**
     * 检查云端备份状态，并上传本地通讯录的增量变化
     */
    static String checkBackup(final CheckTxlService service) {
        Log.i("CheckTxlService", "开始检查备份通讯录。");
        final PreferenceStore prefs = new PreferenceStore(service.context);

        String result;
        // A login counts only when p_login is exactly "1".
        if (!"1".equals(prefs.getString("p_login"))) {
            Log.i("CheckTxlService", "没有登录。");
            result = "没有登录";
        } else if (!NetworkUtils.isNetworkConnected(service.context)) {
            Log.i("CheckTxlService", "网络没打开。");
            result = "网络没打开";
        } else {
            RemoteDataUpdate.getInstance();
            result = RemoteDataUpdate.getBackupInfo(service.context);

            // "1" means the cloud holds no backup. syncState is put back to 0 because
            // BackTxlService starts only when idle, and the check set it to 2.
            if ("1".equals(result)) {
                BackTxlService.syncState = 0;
                service.startService(new Intent(service.context, BackTxlService.class));
                Log.i("CheckTxlService", "云端没有备份。");
                result = "云端没有备份";
            } else if (result.length() > 0) {
                Log.e("CheckTxlService", "获取备份信息失败：" + result);
                result = "获取备份信息失败";
            } else {
                final String deviceCode = prefs.getStringOrDefault("p_bk_device_code", "");
                final String deviceType = prefs.getStringOrDefault("p_bk_device_type", "");
                prefs.getStringOrDefault("p_bk_modify_date", "");

                // A device code and type that are both empty are treated the same as having no
                // backup.
                if ("".equals(deviceCode) && "".equals(deviceType)) {
                    BackTxlService.syncState = 0;
                    service.startService(new Intent(service.context, BackTxlService.class));
                    Log.i("CheckTxlService", "没有备份。");
                    result = "没有备份";
                } else {
                    // 0 means the backed-up numbers must be fetched again before the diff; both
                    // upload paths set it back to 0.
                    if (prefs.getInt("p_bk_get_back_mobile") == 0) {
                        Log.i("CheckTxlService", "获取备份号码 begin");
                        RemoteDataUpdate.getInstance();
                        result = RemoteDataUpdate.restoreBackupTxl(service.context);
                        if (result.length() > 0) {
                            Log.e("CheckTxlService", "获取备份号码失败：" + result);
                            // Returning here leaves p_bk_date unchanged, so the next
                            // onStartCommand passes the 20-hour test again.
                            return "获取备份号码失败：" + result;
                        }
                        Log.i("CheckTxlService", "获取备份号码 end");
                    }

                    Log.i("CheckTxlService", "doCheckTxl start");
                    final ArrayList<HashMap<String, String>> changeList = service.buildChangeList();
                    Log.i("CheckTxlService", "doCheckTxl end -- "
                            + (changeList == null ? 0 : changeList.size()));

                    // Both null (empty backup table or too many changes) and an empty list skip
                    // the upload.
                    if (changeList != null && changeList.size() > 0) {
                        Log.i("CheckTxlService", "上传备份文件 start");
                        RemoteDataUpdate.getInstance();
                        result = RemoteDataUpdate.backupContacts(service.context, 1, changeList);
                        prefs.putInt("p_bk_get_back_mobile", 0);
                        Log.i("CheckTxlService", "上传备份文件 end" + result);
                    }

                    // Stamped whether or not anything was uploaded, which holds off the next check
                    // for 20 hours.
                    prefs.putLong("p_bk_date", System.currentTimeMillis());
                }
            }
        }

        return result;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        Log.i("CheckTxlService", "onBind");

        return binder;
    }

    @Override
    public void onCreate() {
        Log.i("CheckTxlService", "onCreate");

        // Kept in a field because the static checkBackup reads the context through the service
        // instance.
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
        Log.i("CheckTxlService", "onStartCommand");
        final long bkdate = preferences.getLong("p_bk_date");
        final long now = System.currentTimeMillis();

        // Example: a last check 21 hours ago gives 75,600,000 > 72,000,000, so a check starts. At
        // 19 hours the gap is 68,400,000, and nothing happens.
        if ((now - bkdate) > 72000000L && BackTxlService.syncState == 0) {
            // Set before the thread starts, so BackTxlService.onStartCommand cannot begin a backup
            // while the check runs.
            BackTxlService.syncState = 2;

            final CheckThread t = new CheckThread(this);
            t.start();
        }

        return startMode;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        return rebindAllowed;
    }
}
