/*
 * Downloads an update file on a background thread and saves it under /sdcard/download, named after
 * the last path segment of its URL. onStart reads the URL, expected size, about text and new
 * version from the start intent. It then launches a thread running ServiceRunnable with this
 * service, the URL and the size, but only if no earlier download thread is still alive. onDestroy
 * interrupts the current thread, and the service cannot be bound.
 */
package com.brarodex.contacts.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.brarodex.txl.common.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateService extends Service {
    /**
     * Names of the extras that onStart reads from the start intent.
     */
    public final static String[] EXTRA_KEYS = {
        "url",
        "file_size", "about_info", "new_version"};

    private String url="";
    private NotificationManager notificationManager;
    private PreferenceStore prefs;
    private Thread downloadThread;
    private String savedPath;
    private String aboutInfo = null;
    private String tempInfo = null;
    private int flags = 0;
    private String newVersion = "0";

    // 外部存储是否已挂载
    static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }
    
    public final void downloadFile(String url, long fileSize) {
        try {
        	 // A URL ending in "/files/app.apk" saves to "/sdcard/download/app.apk"; a URL with no
        	 // slash is used whole as the file name.
        	 this.savedPath = "/sdcard/download/" + url.substring(url.lastIndexOf("/") + 1);
            
            File file = new File(this.savedPath);
            if(file.exists()) {
            	// deleteOnExit only schedules removal at VM exit; the FileOutputStream below
            	// truncates and rewrites the existing file anyway.
            	file.deleteOnExit();
            }
            
            Log.d("UpdateService", url);
            URL updateUrl = new URL(url);
            URLConnection conn = updateUrl.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            // The byte count is only logged next to fileSize; a download that is too short or too
            // long is not rejected.
            int downLoadFileSize = 0;
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Nested finally blocks close the output file, then the input stream, even when
                // reading or writing throws.
                try {
                    // A 10240-byte buffer; each pass writes exactly the number of bytes that read
                    // returned.
                    byte[] buffer = new byte[1024 * 10];
                    int ch = 0;
                    while ((ch = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, ch);
                        downLoadFileSize += ch;
                    }
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            
            Log.d("UpdateService", String.format("downLoadFileSize: %d, filesize: %d", downLoadFileSize, fileSize));
        } catch (final Exception e) {
        	Log.e("UpdateService", "error: " + e.getMessage(), e);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = new PreferenceStore(this.getApplicationContext(), "cardbook2_prarm_file");
        
        Log.i("UpdateService", "UpdateService created");
    }

    @Override
    public void onDestroy() {
        Log.i("UpdateService", "UpdateService destroied");
        super.onDestroy();
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent carries no extras, so there is nothing to download.
        if (intent == null) {
            return;
        }
       
        // While a download thread is alive, a new start is ignored and its extras are dropped.
        if (downloadThread == null || !downloadThread.isAlive()) {
            url = intent.getExtras().getString("url");
            long fileSize = intent.getExtras().getLong("file_size");
            this.aboutInfo = intent.getExtras().getString("about_info");
            this.newVersion = intent.getExtras().getString("new_version");
            
            ServiceRunnable runnable = new ServiceRunnable(this, url, fileSize);
            downloadThread = new Thread(null, runnable,
                    "UpdateService");
            downloadThread.start();
        }
    }
}
