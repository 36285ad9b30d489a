/*
 * Worker thread that reloads the detail activity's userInfo by mobile number and parses it. It
 * then posts an empty message so that ContactLoadHandler shows the result.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class ContactLoadThread extends Thread {
    /**
     * Created in a field initializer, so the handler binds to the looper of the thread that
     * constructs this object, not to the worker thread.
     */
    Handler handler = new ContactLoadHandler(this);
    final PersionContactDetailActivity activity;

    ContactLoadThread(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void run() {
        // Clears the old map before the reference is replaced by the newly loaded one.
        this.activity.userInfo.clear();
        this.activity.userInfo = this.activity.dataHelper.getUserByMobile(this.activity.mobile);
        PersionContactDetailActivity.parseContactInfo(this.activity);
        this.handler.sendMessage(new Message());
    }
}
