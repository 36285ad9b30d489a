package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;

/**
 * Loads the group list and puts a "全部" entry with an empty group_id at index 0.
 */
final class GroupLoadTask extends AsyncTask {
    private GroupLoadTask(PersionContactHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        activity.searchResults = ContactDao.loadGroups(activity.context);
        HashMap allGroupItem = new HashMap();
        allGroupItem.put("group_id", "");
        allGroupItem.put("group_name", "全部");
        // Index 0 is always this entry, and its empty id matches the load-all branch of
        // ContactsLoadTask.
        activity.searchResults.add(0, allGroupItem);
        return "";
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;

        // If the saved index no longer exists, for example after a group is deleted, selection
        // falls back to entry 0 and the query is cleared so all contacts load.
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
        super.onPostExecute(s);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object aobj[]) {
        super.onProgressUpdate((Integer[]) aobj);
    }

    final PersionContactHomePageActivity activity;

    GroupLoadTask(PersionContactHomePageActivity persionContactHomePageActivity, byte byte0) {
        this(persionContactHomePageActivity);
    }
}
