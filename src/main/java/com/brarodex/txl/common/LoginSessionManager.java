/*
 * Handles session tasks. It tells the user the account signed in elsewhere and sends them to
 * login, and it starts the data sync after login. At logout it wipes local data but keeps the
 * traffic counters and the notice version. The dialog methods are static and take the activity to
 * show on, while the instance methods use the context given to the constructor.
 */
package com.brarodex.txl.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.contacts.service.UpdateMsgService;

public final class LoginSessionManager {
    private Context context;

    public LoginSessionManager(Context context) {
        this.context = context;
    }

    public static void showLoginElsewhereDialog(BaseActivity baseActivity) {
        try {
            // The dialog is not cancelable, so its only exit is the button, which ends the
            // session.
            new AlertDialog.Builder(baseActivity).setTitle("提示").setMessage(
                    "您的账号已在其他地方登录，请重新登录").setCancelable(false).setPositiveButton("确定",
                    new ReloginDialogListener(baseActivity)).show();
        } catch (Exception e) {
            // If showing on this activity throws, the same dialog is shown on its parent instead,
            // with a listener that performs the same relogin steps.
            AppLog.error("InitLocalData", e.getMessage());
            new AlertDialog.Builder(baseActivity.getParent()).setTitle("提示").setMessage(
                    "您的账号已在其他地方登录，请重新登录").setCancelable(false).setPositiveButton("确定",
                    new ReloginFallbackListener(baseActivity)).show();
        }
    }

    /**
     * 显示登录提示框
     */
    public static void showRelogin(BaseActivity baseActivity) {
        showLoginElsewhereDialog(baseActivity);
    }

	/**
	 * Fetches the personal card and groups, then starts UpdateMsgService, all with this manager's
	 * context.
	 */
	public final void startSyncServices() {
        RemoteDataUpdate.getInstance();
        RemoteDataUpdate.getPersonalCard(this.context);
        RemoteDataUpdate.getInstance().getGroup(this.context);
        this.context.startService(new Intent(this.context, UpdateMsgService.class));
    }

    public final void clearLocalData() {
    	
    	PreferenceStore mSpfUtils = new PreferenceStore(this.context, "cardbook2_prarm_file");
        // These size, traffic and notice-version values are read before clearAll so they can be
        // restored afterwards.
        String p_out_size_month = mSpfUtils.getStringOrDefault("p_out_size_month", "");
        String p_in_size_month = mSpfUtils.getStringOrDefault("p_in_size_month", "");
        String p_out_size_date = mSpfUtils.getStringOrDefault("p_out_size_date", "");
        String p_in_size_date = mSpfUtils.getStringOrDefault("p_in_size_date", "");
        
        String p_traffic_month = mSpfUtils.getStringOrDefault("p_traffic_month", "");
        String p_traffic_date = mSpfUtils.getStringOrDefault("p_traffic_date", "");
        
        String noticeVer =mSpfUtils.getStringOrDefault("p_notice_ver", "");
    	
        mSpfUtils.clearAll();
        
        // dropAllTables clears the preference file too, so the kept values are put back after it.
        DatabaseHelper dbHelper = new DatabaseHelper(this.context);
        // Getting the database opens or creates it, so dropAllTables works on a live handle, which
        // is closed right after.
        SQLiteDatabase openOrCreateDatabase = dbHelper.getReadableDatabase();
        dbHelper.dropAllTables(openOrCreateDatabase);
        openOrCreateDatabase.close();
        
        // A key that had no value is written back as an empty string instead of being left absent.
        mSpfUtils.putString("p_out_size_month", p_out_size_month);
        mSpfUtils.putString("p_in_size_month", p_in_size_month);
        mSpfUtils.putString("p_out_size_date", p_out_size_date);
        mSpfUtils.putString("p_in_size_date", p_in_size_date);
        
        mSpfUtils.putString("p_traffic_month", p_traffic_month);
        mSpfUtils.putString("p_traffic_date", p_traffic_date);
        
        mSpfUtils.putString("p_notice_ver", noticeVer);
    }
}
