/*
 * Background task that calls ContactDao.deleteContact for every contact in
 * activity.selectedContacts, using each contact's "id" value. The shared progressDialog is shown
 * before the work and closed after it. On success the ContactDao cache is refreshed and
 * loadContacts then reloads the list; no alert is shown.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

final class RemoveGroupMembersTask extends AsyncTask {
    final PersionContactHomePageActivity activity;

    private RemoveGroupMembersTask(PersionContactHomePageActivity persionContactHomePageActivity) {
        this.activity = persionContactHomePageActivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    RemoveGroupMembersTask(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }

    protected final Object doInBackground(Object... objArr) {
        // A null or empty selection deletes nothing, but onPostExecute still refreshes the cache
        // and reloads the list.
        if (this.activity.selectedContacts != null && this.activity.selectedContacts.size() > 0) {
            for (HashMap hashMap : this.activity.selectedContacts) {
                ContactDao.deleteContact(this.activity.context, (String) hashMap.get("id"));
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
        ContactDao.refreshCache();
        this.activity.loadContacts();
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
