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
        dialog.items = dialog.manager.getGroupZuClearOneZu(
                ("" + dialog.groupId).trim(), ("" + dialog.zuId).trim());
        final Message msg = new Message();
        // The empty message only signals completion; the data itself travels through dialog.items.
        handler.sendMessage(msg);

    }
}
