/*
 * Opens CreateGroupActivity and finishes the current screen, so pressing back from group creation
 * skips RepeatApplicateJoinGroupActivity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class OpenCreateGroupListener implements View.OnClickListener
{
  final RepeatApplicateJoinGroupActivity owner;
  
  OpenCreateGroupListener(RepeatApplicateJoinGroupActivity activity)
  {
    owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(owner.context, CreateGroupActivity.class);
    owner.startActivity(intent);
    owner.finish();
  }
}
