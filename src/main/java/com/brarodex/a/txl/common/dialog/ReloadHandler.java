/*
 * Delivers a LoadThread's result on the looper of the thread that built the handler. It replaces
 * the dialog's items with the message's row list, then tells the adapter to redraw.
 */
package com.brarodex.a.txl.common.dialog;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final class ReloadHandler extends Handler {
    final LoadThread thread;

    ReloadHandler(final LoadThread newThread) {
        super();
        thread = newThread;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        thread.dialog.items = (ArrayList<HashMap<String, String>>) msg.obj;
        thread.dialog.adapter.notifyDataSetChanged();
    }
}
