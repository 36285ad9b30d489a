/*
 * Reads all groups in the background into activity.contacts and marks as selected those whose
 * group_id is in selectedZus, then notifies the adapter on the UI thread so the list redraws.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;
import java.util.Iterator;

final class ZuLoadTask extends AsyncTask
{

    final ChooseContactZuActivity activity;

    private ZuLoadTask(ChooseContactZuActivity chooseContactZuActivity)
    {
        this.activity = chooseContactZuActivity;
    }

    ZuLoadTask(ChooseContactZuActivity chooseContactZuActivity, byte unused)
    {
        this(chooseContactZuActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        // The list is replaced from the worker thread, before the adapter is notified in
        // onPostExecute.
        activity.contacts = ContactDao.readZus(activity.context);
        for (Iterator iterator = activity.contacts.iterator(); iterator.hasNext();)
        {
            HashMap group = (HashMap)iterator.next();
            // Groups not in selectedZus keep whatever selected_status readZus gave them; only the
            // matching groups are set to "1".
            if (activity.selectedZus.contains((String)group.get("group_id")))
                group.put("selected_status", "1");
        }

        return "";
    }

    protected final void onCancelled()
    {
        super.onCancelled();
    }

    protected final void onPostExecute(Object result)
    {
        super.onPostExecute((String)result);
        activity.adapter.notifyDataSetChanged();
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Object values[])
    {
        super.onProgressUpdate((Integer[])values);
    }
}
