package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;

import com.brarodex.contacts.activity.persioncontact.ChooseContactActivity;
import com.brarodex.a.txl.common.dialog.GroupSelectListener;
import com.brarodex.quanquan.R;

final class GroupSelectCallback implements GroupSelectListener
{
  final ShareCardBookActivity owner;
  
  GroupSelectCallback(ShareCardBookActivity paramShareCardBookActivity)
  {
    owner = paramShareCardBookActivity;
  }
  
  @Override
  public final void onSelect(String paramString)
  {
    // -2 opens personal contact import with request 1000; any other value is a group id sent with
    // request 1001. Non-numeric values throw NumberFormatException.
    if (Integer.valueOf(paramString).intValue() == -2) {
      Intent localIntent = new Intent(owner.context, ChooseContactActivity.class);
      localIntent.putExtra("op", "import_group_card");
      owner.startActivityForResult(localIntent, 1000);
      return;
    }
    Intent localIntent = new Intent(owner, ChooseGroupContactActivity.class);
    localIntent.putExtra("group_id", paramString);
    owner.startActivityForResult(localIntent, 1001);
    owner.overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
