/*
 * SMS button handler that opens the messaging screen addressed to the row's number with an empty
 * body. It uses a VIEW intent of the SMS/MMS type on the activity's context, or shows a toast when
 * the number is empty.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

final class SmsClickListener implements View.OnClickListener {
    SmsClickListener(ContactListAdapter adapter, String rowPhone) {
        super();
        this.adapter = adapter;
        phone = rowPhone;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isEmptyString(phone)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("address", phone);
            intent.putExtra("sms_body", "");
            intent.setType("vnd.android-dir/mms-sms");
            adapter.activity.context.startActivity(intent);
        } else {
            Toast.makeText(adapter.activity.context, "没找到号码哦", 0).show();
        }
    }

    private final String phone;
    final ContactListAdapter adapter;

}
