/*
 * Adds the contacts selected in the activity to its current group on a background thread.
 * onPreExecute shows the activity's progress dialog. doInBackground calls ContactDao.addToGroup
 * for each contact's raw_id with zuId. onPostExecute or onCancelled then closes the dialog, and on
 * success a completion alert follows. The task reads the activity's fields directly, so they must
 * be set before execute.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

final class AddMembersTask extends AsyncTask<Object, Integer, Object> {
    final ManageZuActivity activity;

    private AddMembersTask(ManageZuActivity manageZuActivity) {
        this.activity = manageZuActivity;
    }

    AddMembersTask(ManageZuActivity manageZuActivity, byte unused) {
        this(manageZuActivity);
    }

    protected final Object doInBackground(Object... objArr) {
        // A null or empty selection skips every insert but still reaches onPostExecute, so the
        // completion alert is still shown.
        if (!(this.activity.selectedContacts == null || this.activity.selectedContacts.size() <= 0)) {
            for (HashMap hashMap : this.activity.selectedContacts) {
                ContactDao.addToGroup(this.activity.context, (String) hashMap.get("raw_id"), this.activity.zuId);
            }
        }
        return "";
    }

    protected final void onCancelled() {
        this.activity.progressDialog.cancel();
        super.onCancelled();
    }

    protected final void onPostExecute(Object result) {
        Object resultText = (String) result;
        this.activity.progressDialog.cancel();
        new AlertDialog.Builder(this.activity.context).setMessage("添加分组成员完成。").setPositiveButton("确定", null).show();
        super.onPostExecute(resultText);
    }

    protected final void onPreExecute() {
        this.activity.progressDialog.show();
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
