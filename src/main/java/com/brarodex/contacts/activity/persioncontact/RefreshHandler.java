/*
 * Handles refresh messages on the UI thread: what code 1 starts or queues a ContactsLoadTask, and
 * other codes are ignored.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    RefreshHandler(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // start a load if none is running, otherwise count the pending request
                if (activity.contactCount == 0) {
                    activity.contactCount = 1;
                    (new ContactsLoadTask(activity, (byte) 0)).execute(new String[]{""});
                } else {
                    // Each extra request only raises the count; ContactsLoadTask folds them into
                    // one rerun when it finishes.
                    activity.contactCount = 1 + activity.contactCount;
                }

                return;
        }
    }

    final PersionContactHomePageActivity activity;
}
