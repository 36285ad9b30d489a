/*
 * Background task that replaces the groups of the contact on the detail screen with
 * activity.selectedGroups. It shows the shared progressDialog before running and rewrites the
 * group_membership rows in the contacts provider off the UI thread. Afterwards it closes the
 * dialog, shows a completion alert and reloads the contact detail.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

final class ContactGroupUpdateTask extends AsyncTask {
    final PersionContactDetailActivity activity;

    private ContactGroupUpdateTask(PersionContactDetailActivity persionContactDetailActivity) {
        this.activity = persionContactDetailActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ContactGroupUpdateTask(PersionContactDetailActivity persionContactDetailActivity, byte unused) {
        this(persionContactDetailActivity);
    }

    protected final Object doInBackground(Object... objArr) {
        // With a null selection nothing is deleted or added. An empty list still runs the delete,
        // which leaves the contact in no group.
        if (this.activity.selectedGroups != null) {
            // Remove all group memberships of the contact, then add the selected groups.
            this.activity.context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, "mimetype='vnd.android.cursor.item/group_membership' AND contact_id=" + this.activity.contactId, null);
            for (HashMap hashMap : this.activity.selectedGroups) {
                // New memberships are written for the contact's "raw_id", while the delete above
                // matches rows by contact_id.
                ContactDao.addToGroup(this.activity.context, (String) this.activity.contactInfo.get("raw_id"), (String) hashMap.get("group_id"));
            }
        }
        return "";
    }

    protected final void onCancelled() {
        this.activity.progressDialog.cancel();
        super.onCancelled();
    }

    protected final void onPostExecute(Object result) {
        String resultText = (String) result;
        this.activity.progressDialog.cancel();
        new AlertDialog.Builder(this.activity.context).setMessage("修改联系人分组完成。").setPositiveButton("确定", null).show();
        this.activity.loadContactDetail();
        super.onPostExecute(resultText);
    }

    protected final void onPreExecute() {
        this.activity.progressDialog.show();
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Object... objArr) {
        super.onProgressUpdate(objArr);
    }
}
