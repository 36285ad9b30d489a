/*
 * Shows the crash toast from a background thread: prepare gives the thread the looper a Toast
 * needs, and loop then blocks until the process is killed.
 */
package com.brarodex.txl.common;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
    final CrashHandler crashHandler;
    
    CrashToastThread(final CrashHandler handler) {
        super();
        this.crashHandler = handler;
    }

    @Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context,  "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
