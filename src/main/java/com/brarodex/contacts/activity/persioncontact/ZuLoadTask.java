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

    ZuLoadTask(ChooseContactZuActivity chooseContactZuActivity, byte flag)
    {
        this(chooseContactZuActivity);
    }

    /**
     * Reads all groups and marks those whose group_id is in selectedZuIds as selected, so earlier
     * choices stay checked. Other groups keep the status that readZus gave them.
     */
    protected final Object doInBackground(Object aobj[])
    {
        activity.contacts = ContactDao.readZus(activity.context);
        for (Iterator iterator = activity.contacts.iterator(); iterator.hasNext();)
        {
            HashMap hashmap = (HashMap)iterator.next();
            if (activity.selectedZus.contains((String)hashmap.get("group_id")))
                hashmap.put("selected_status", "1");
        }

        return "";
    }

    protected final void onCancelled()
    {
        super.onCancelled();
    }

    /**
     * The adapter is refreshed on the UI thread after zus has been replaced.
     */
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        activity.adapter.notifyDataSetChanged();
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        super.onProgressUpdate((Integer[])aobj);
    }
}
