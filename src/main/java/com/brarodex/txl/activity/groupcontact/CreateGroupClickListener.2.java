package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class CreateGroupClickListener implements View.OnClickListener
{
  final RepeatApplicateJoinGroupActivity owner;
  
  CreateGroupClickListener(RepeatApplicateJoinGroupActivity paramRepeatApplicateJoinGroupActivity)
  {
    owner = paramRepeatApplicateJoinGroupActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(owner.context, CreateGroupActivity.class);
    owner.startActivity(localIntent);
    // Finishes this screen so returning from group creation does not land back on it.
    owner.finish();
  }
}
