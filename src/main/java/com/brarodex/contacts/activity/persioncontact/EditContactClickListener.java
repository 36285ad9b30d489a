/*
 * Click handler that opens the system contact editor for the contact shown on the detail screen.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.brarodex.a.framework.util.StringUtil;

final class EditContactClickListener implements View.OnClickListener {
    final PersionContactDetailActivity activity;

    EditContactClickListener(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, StringUtil.toLong((String) this.activity.contactInfo.get("id"))));
        this.activity.startActivity(intent);
    }
}
