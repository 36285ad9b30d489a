/*
 * Handler that responds to any message from ContactLoadThread, without reading its content, by
 * calling showContactDetail on the thread's activity. It runs on the looper the handler was
 * created on.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class ContactLoadHandler extends Handler {
    final ContactLoadThread owner;

    ContactLoadHandler(ContactLoadThread contactLoadThread) {
        this.owner = contactLoadThread;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        PersionContactDetailActivity.showContactDetail(this.owner.activity);
    }
}
