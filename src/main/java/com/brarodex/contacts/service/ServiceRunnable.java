/*
 * Starts an UpdateService download, passing the stored name and delay unchanged, but only when
 * external storage is mounted. Otherwise it logs an error and downloads nothing.
 */
package com.brarodex.contacts.service;

import android.util.Log;

final class ServiceRunnable implements Runnable {

	final UpdateService service;
	String name;
	long delay;
	
	public ServiceRunnable(UpdateService updateService, String name, long delay) {
		this.service = updateService;
		this.name = name;
		this.delay = delay;
	}
	
	@Override
    public final void run() {
		Log.i("UpdateService", "UpdateService start...");
        if (!UpdateService.isExternalStorageMounted()){
            Log.e("UpdateService", "SD card no mounted");
        } else {
            service.downloadFile(name, delay);
        }
    }
}
