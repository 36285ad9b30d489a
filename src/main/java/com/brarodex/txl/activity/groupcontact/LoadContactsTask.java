/*
 * Loads the contact list off the main thread from the activity's listManager, chosen by the intent
 * extras. Back on the main thread it runs one more load if refreshes were requested meanwhile,
 * resets the search box hint with the count, and rebuilds the letter index.
 */
package com.brarodex.txl.activity.groupcontact;

import android.os.AsyncTask;

import com.brarodex.a.framework.util.AppUtils;

final class LoadContactsTask extends AsyncTask {
    final ChooseGroupContactJustOneActivity activity;

    LoadContactsTask(ChooseGroupContactJustOneActivity choosePeersActivity) {
        activity = choosePeersActivity;
    }

    LoadContactsTask(ChooseGroupContactJustOneActivity choosePeersActivity, byte unused) {
    	this(choosePeersActivity);
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // Extra all_friend_member "true" selects friends in the group. Otherwise an empty zu_id
        // loads the whole group, and a non-empty zu_id loads the group minus that zu.
        if ("true".equals(activity.extras.get("all_friend_member")))
            activity.contacts = activity.listManager.getLocalFriendsInGroup((String) activity.extras.get("group_id"));
        else if (AppUtils.isEmptyString((String) activity.extras.get("zu_id")))
            activity.contacts = activity.listManager.getLocalOneGroupContacts((String) activity.extras.get("group_id"));
        else
            activity.contacts = activity.listManager.getLocalContactsExcludingZu((String) activity.extras.get("group_id"), (String) activity.extras.get("zu_id"));
        return "";
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultText = (String) result;
        // 加载期间又有刷新请求时再加载一次
        if (activity.pendingCount > 1) {
            // A count above 1 means refresh requests came in during this load; they are merged
            // into one more run, and the count stays 1 so ChooseContactHandler does not start a
            // parallel task.
            activity.pendingCount = 1;
            (new LoadContactsTask(activity)).execute(new String[] {
                ""
            });
        } else {
            activity.pendingCount = 0;
        }
        // Clearing the search text comes before rebuilding the index; the hint then shows the
        // total, such as 可选取 - 12 个联系人.
        activity.searchEdit.setText("");
        activity.searchEdit.setHint((new StringBuilder("可选取 - ")).append(activity.contacts.size()).append(" 个联系人").toString());
        activity.buildLetterIndex();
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
}
