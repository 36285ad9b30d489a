/*
 * Loads the contact groups off the UI thread into the activity's searchResults and puts an
 * all-contacts entry with an empty group id first. On completion it restores the label of the
 * group at sortIndex. When that index no longer fits, it falls back to the first entry. It then
 * updates the group hint and the group list adapter.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

final class GroupLoadTask extends AsyncTask {
    private GroupLoadTask(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        activity.searchResults = ContactDao.loadGroups(activity.context);
        HashMap allGroupItem = new HashMap();
        allGroupItem.put("group_id", "");
        allGroupItem.put("group_name", "全部");
        // Index 0 is the all entry, so a stored sortIndex counts it too. Its empty id matches the
        // empty queryText that the fallback below sets.
        activity.searchResults.add(0, allGroupItem);
        return "";
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultText = (String) result;

        // Example: two groups load, giving three entries. A saved sortIndex of 3 is then out of
        // range, so the selection resets to the all entry with an empty queryText.
        if (activity.searchResults == null || activity.searchResults.size() <= activity.sortIndex) {
            activity.sortIndex = 0;
            activity.queryText = "";
            activity.allLabel = "全部";
        } else {
            HashMap map = (HashMap) activity.searchResults.get(activity.sortIndex);
            activity.allLabel = (String) map.get("group_name");
        }

        PersionContactHomePageActivity.setGroupHint(activity, activity.allLabel);
        activity.groupSortAdapter.notifyDataSetChanged();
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

    GroupLoadTask(PersionContactHomePageActivity persionContactHomePageActivity, byte unused) {
        this(persionContactHomePageActivity);
    }
}
