/*
 * Loads the contact list off the UI thread: all contacts, or those of the selected group when
 * queryText is non-empty, sorted by PinyinComparator. On completion it shows the full list with no
 * filter, refreshes the group hint and letter index, and toggles the empty-state view. It shares
 * the activity's contactCount with RefreshHandler. A count above 1 means refreshes were requested
 * during the load, and one further run serves them all.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.txl.common.ContactDao;
import com.brarodex.txl.common.PinyinComparator;

import java.util.Collections;

final class ContactsLoadTask extends AsyncTask {
    private ContactsLoadTask(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        if ("".equals(activity.queryText)) {
            // contactList is assigned here on the worker thread; it is copied to sortedContacts
            // only in onPostExecute.
            activity.contactList = ContactDao.loadAllContacts(activity.context);
        } else {
            activity.contactList = ContactDao.loadGroupContacts(activity.context, activity.queryText);
        }
        Collections.sort(activity.contactList, new PinyinComparator());
        return "";
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultText = (String) result;
        activity.sortedContacts = activity.contactList;
        activity.contactAdapter.setFilterText("");
        activity.contactAdapter.notifyDataSetChanged();
        PersionContactHomePageActivity.setGroupHint(activity, activity.allLabel);
        PersionContactHomePageActivity.buildLetterIndex(activity);

        if (activity.contactList.size() > 0) {
            activity.noDataLayout.setVisibility(View.GONE);
        } else {
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }

        // requests that arrived while loading are coalesced into one more run
        if (activity.contactCount > 1) {
            activity.contactCount = 1;
            (new ContactsLoadTask(activity)).execute(new String[]{""});
        } else {
            activity.contactCount = 0;
        }

        super.onPostExecute(resultText);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        super.onProgressUpdate((Integer[]) values);
    }

    final PersionContactHomePageActivity activity;

    ContactsLoadTask(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }
}
