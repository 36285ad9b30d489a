/*
 * Runs a group search with the trimmed text of groupNameEdit, passing it with true to the owner's
 * manager.loadGroup.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class QueryClickListener implements View.OnClickListener
{
  final RepeatApplicateJoinGroupActivity owner;
  
  QueryClickListener(RepeatApplicateJoinGroupActivity activity)
  {
    this.owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    owner.manager.loadGroup(true, ("" + owner.groupNameEdit.getText()).trim());
  }
}
