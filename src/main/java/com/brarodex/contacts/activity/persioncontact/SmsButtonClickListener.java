package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * The SMS button of a phone row: opens the SMS composer addressed to the row's number.
 */
final class SmsButtonClickListener implements View.OnClickListener {
    final PersionContactDetailActivity activity;
    private final HashMap<String, String> info;

    SmsButtonClickListener(PersionContactDetailActivity activity, HashMap<String, String> info) {
        this.activity = activity;
        this.info = info;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("address", this.info.get("info"));
        intent.setType("vnd.android-dir/mms-sms");
        this.activity.context.startActivity(intent);
    }
}
