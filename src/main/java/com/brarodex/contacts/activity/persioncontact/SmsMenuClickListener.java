/*
 * Click handler for the detail screen's SMS button, which acts only when activity.cardStyle equals
 * "loser". It then collects the "info" value of each map in activity.phoneList and hands the
 * values to the static sendSms.
 */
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
        if (this.activity.cardStyle.equals("loser")) {
            // With no phone numbers sendSms gets null and opens the composer with only the body.
            if (this.activity.phoneList == null || this.activity.phoneList.size() == 0) {
                PersionContactDetailActivity.sendSms(this.activity, null);
                return;
            }
            // The array keeps phoneList order, so two entries give the two "info" values in that
            // order.
            String[] strArr = new String[this.activity.phoneList.size()];
            Iterator iterator = this.activity.phoneList.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                strArr[i] = (String) ((HashMap) iterator.next()).get("info");
                i++;
            }
            PersionContactDetailActivity.sendSms(this.activity, strArr);
        }
    }
}
