/*
 * Loads the group list off the main thread and shows it on the group-management screen.
 * doInBackground stores the groups in the activity's groupList; onPostExecute, back on the main
 * thread, copies that reference into members and tells the adapter to redraw.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

final class LoadZuTask
  extends AsyncTask
{
  final ManageZuActivity activity;
  
  private LoadZuTask(ManageZuActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  LoadZuTask(ManageZuActivity activity, byte ignored)
  {
    this(activity);
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    this.activity.groupList = ContactDao.loadGroups(this.activity.context);
    return "";
  }
  
  @Override
  protected final void onCancelled()
  {
    super.onCancelled();
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    String resultText = (String)result;
    // members is what ZuAdapter reads, so it is swapped only here, on the main thread.
    this.activity.members = this.activity.groupList;
    this.activity.adapter.notifyDataSetChanged();
    super.onPostExecute(resultText);
  }
  
  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
  }
  
  @Override
  protected final void onProgressUpdate(Object... values)
  {
    super.onProgressUpdate((Integer[])values);
  }
}
