/*
 * Background task that adds each contact in activity.selectedContacts to the group whose id is
 * activity.queryText. onPreExecute shows the shared progressDialog and doInBackground writes the
 * memberships through ContactDao. onPostExecute or onCancelled then closes the dialog; on success
 * the contact list is reloaded and a completion alert is shown.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

final class AddGroupMembersTask extends AsyncTask {
    final PersionContactHomePageActivity activity;

    private AddGroupMembersTask(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    AddGroupMembersTask(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }

    protected final Object doInBackground(Object... objArr) {
        // A null or empty selection skips the loop, so the task still finishes, reloads and
        // reports completion.
        if (this.activity.selectedContacts != null && this.activity.selectedContacts.size() > 0) {
            for (HashMap hashMap : this.activity.selectedContacts) {
                // Each membership is keyed by the contact's "raw_id" value, and queryText is used
                // as the group id.
                ContactDao.addToGroup(this.activity.context, (String) hashMap.get("raw_id"), this.activity.queryText);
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
        this.activity.loadContacts();
        new AlertDialog.Builder(this.activity.context).setMessage("添加分组成员完成。").setPositiveButton("确定", null).show();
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
