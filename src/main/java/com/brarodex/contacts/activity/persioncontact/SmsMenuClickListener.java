package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

final class SmsMenuClickListener implements View.OnClickListener {
    final PersionContactDetailActivity activity;

    SmsMenuClickListener(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void onClick(View view) {
        // Only the "loser" card style reacts. Clicks in other styles do nothing.
        if (this.activity.cardStyle.equals("loser")) {
            // With no phone numbers the dialog still opens, but it gets null instead of an array.
            if (this.activity.phoneList == null || this.activity.phoneList.size() == 0) {
                PersionContactDetailActivity.showSmsChoiceDialog(this.activity, null);
                return;
            }
            // One entry per phone map, in list order, taken from its "info" value.
            String[] strArr = new String[this.activity.phoneList.size()];
            Iterator iterator = this.activity.phoneList.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                strArr[i] = (String) ((HashMap) iterator.next()).get("info");
                i++;
            }
            PersionContactDetailActivity.showSmsChoiceDialog(this.activity, strArr);
        }
    }
}
