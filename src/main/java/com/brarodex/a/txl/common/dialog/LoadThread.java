package com.brarodex.a.txl.common.dialog;

import android.os.Handler;
import android.os.Message;

final class LoadThread extends Thread {
    /**
     * Built in the constructor, so the handler binds to the constructing thread's Looper, which
     * must exist.
     */
    Handler handler = new ReloadHandler(this);

    final ItemCheckBoxDialog dialog;

    LoadThread(final ItemCheckBoxDialog newDialog) {
        super();
        dialog = newDialog;
    }

    @Override
    public final void run() {
        final Message msg = new Message();
        // The loaded rows travel in the message; the handler swaps them into dialog.items on the
        // UI thread, so the list never sees them before it is told.
        msg.obj = dialog.manager.getGroupZuClearOneZu(
                ("" + dialog.groupId).trim(), ("" + dialog.zuId).trim());
        handler.sendMessage(msg);

    }
}
