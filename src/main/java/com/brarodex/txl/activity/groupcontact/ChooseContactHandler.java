/*
 * Runs two kinds of UI message for ChooseGroupContactJustOneActivity: message 1 asks for a contact
 * reload, and message 2 refreshes the confirm button's count label.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.Handler;
import android.os.Message;

final class ChooseContactHandler extends Handler {
    final ChooseGroupContactJustOneActivity activity;

    ChooseContactHandler(ChooseGroupContactJustOneActivity choosecontactactivity) {
        activity = choosecontactactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // pendingCount merges reloads. At 0 a LoadContactsTask starts and the count becomes 1;
            // during a load the count only rises, and the task runs once more when it finishes.
            case 1:
                if (activity.pendingCount == 0) {
                    activity.pendingCount = 1;
                    (new LoadContactsTask(activity)).execute(new String[] {
                        ""
                    });
                } else {
                	activity.pendingCount = activity.pendingCount + 1;
                }
                break;

            case 2:
                // For example, 3 selected contacts make the label 确定（3）; with none it is plain 确定.
                int i = activity.getSelectedContacts().size();
                if (i == 0)
                    activity.sureButton.setText("确定");
                else
                    activity.sureButton.setText((new StringBuilder("确定（")).append(i).append("）").toString());
                break;
        }
    }
}
