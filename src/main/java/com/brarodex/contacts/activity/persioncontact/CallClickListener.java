/*
 * Click handler for a contact row's dial button. It keeps the row's phone number from bind time.
 * On click it starts a direct call through the activity's context, or shows a toast when the
 * number is empty.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppUtils;

final class CallClickListener implements View.OnClickListener {
    CallClickListener(ContactListAdapter adapter, String rowPhone) {
        super();
        this.adapter = adapter;
        phone = rowPhone;
    }

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isEmptyString(phone)) {
            // The number is appended to the tel: scheme as it stands, with no formatting or
            // encoding.
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:")).append(phone).toString()));
            adapter.activity.context.startActivity(intent);
        } else {
            Toast.makeText(adapter.activity.context, "没找到号码哦", 0).show();
        }
    }

    private final String phone;
    final ContactListAdapter adapter;

}
