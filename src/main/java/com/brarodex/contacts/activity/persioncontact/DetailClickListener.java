/*
 * Detail button handler that opens the contact detail screen for the row, after logging its id.
 * The row's contact id and mobile go in as string extras keyed by the ContactIdentifierType names.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.content.Intent;
import android.view.View;

import com.brarodex.a.framework.util.AppLog;

final class DetailClickListener implements View.OnClickListener {
    DetailClickListener(ContactListAdapter adapter, String rowContactId, String rowMobile) {
        super();
        this.adapter = adapter;
        contactId = rowContactId;
        mobile = rowMobile;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, PersionContactDetailActivity.class);
        AppLog.debug(PersionContactHomePageActivity.TAG, (new StringBuilder("txlId=")).append(contactId).toString());
        // Appending to an empty builder turns a null id or mobile into the text "null" rather than
        // leaving the extra missing.
        intent.putExtra(ContactIdentifierType.contactId.toString(), (new StringBuilder()).append(contactId).toString());
        intent.putExtra(ContactIdentifierType.mobile.toString(), (new StringBuilder()).append(mobile).toString());
        adapter.activity.startActivity(intent);
    }

    final ContactListAdapter adapter;
    private final String contactId;
    private final String mobile;
}
