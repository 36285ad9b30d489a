/*
 * Removes the contacts picked in the chooser from the current group in the background, with a
 * non-cancelable progress dialog shown from start to finish and a completion alert at the end. It
 * reads selectedContacts and zuId from ManageZuActivity, so both must be set before the task
 * starts.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.txl.common.ContactDao;

import java.util.HashMap;
import java.util.Iterator;

final class RemoveZuMembersTask
  extends AsyncTask
{
  final ManageZuActivity activity;
  
  private RemoveZuMembersTask(ManageZuActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  RemoveZuMembersTask(ManageZuActivity activity, byte ignored)
  {
    this(activity);
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    // A null or empty selection skips the loop, yet the completion alert still appears.
    if ((this.activity.selectedContacts != null) && (this.activity.selectedContacts.size() > 0))
    {
      Iterator iterator = this.activity.selectedContacts.iterator();
      while (iterator.hasNext())
      {
        HashMap member = (HashMap)iterator.next();
        // Each entry's id is removed from the group one at a time; the group list is not reloaded
        // afterwards.
        ContactDao.removeContactFromGroup(this.activity.context, (String)member.get("id"), this.activity.zuId);
      }
    }
    return "";
  }
  
  @Override
  protected final void onCancelled()
  {
    this.activity.progressDialog.cancel();
    super.onCancelled();
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    String resultText = (String)result;
    this.activity.progressDialog.cancel();
    new AlertDialog.Builder(this.activity.context).setMessage("移除分组成员完成。").setPositiveButton("确定", null).show();// 分组移除联系人
    super.onPostExecute(resultText);
  }
  
  @Override
  protected final void onPreExecute()
  {
    this.activity.progressDialog.show();
    super.onPreExecute();
  }
  
  @Override
  protected final void onProgressUpdate(Object... values)
  {
    super.onProgressUpdate((Integer[])values);
  }
}
