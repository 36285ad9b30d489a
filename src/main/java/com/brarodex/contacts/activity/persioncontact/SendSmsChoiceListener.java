/*
 * Dialog choice handler that opens the SMS composer for the address at the clicked index, with the
 * body prefilled from the share text in CardbookPrefs.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.txl.common.config.CardbookPrefs;

final class SendSmsChoiceListener implements DialogInterface.OnClickListener {
    final PersionContactDetailActivity activity;
    private final String[] addresses;

    SendSmsChoiceListener(PersionContactDetailActivity persionContactDetailActivity, String[] strArr) {
        this.activity = persionContactDetailActivity;
        this.addresses = strArr;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The index i is the clicked item's position, so the addresses array must be in the same
        // order as the items the dialog shows.
        intent.putExtra("address", this.addresses[i]);
        intent.putExtra("sms_body", CardbookPrefs.getSmsShareText(this.activity.context));
        // ACTION_VIEW with the "vnd.android-dir/mms-sms" type is handled by the messaging app's
        // composer.
        intent.setType("vnd.android-dir/mms-sms");
        this.activity.context.startActivity(intent);
    }
}
