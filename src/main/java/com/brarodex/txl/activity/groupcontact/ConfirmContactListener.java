package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ConfirmContactListener implements View.OnClickListener {
  final ChooseGroupContactActivity owner;
  
  ConfirmContactListener(ChooseGroupContactActivity paramChooseGroupContactActivity)
  {
    owner = paramChooseGroupContactActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Nothing happens when checkHasSelected fails; otherwise the chosen contacts are returned under
    // "lxr" with result code 1.
    if (owner.checkHasSelected()) {
      Intent localIntent = new Intent();
      localIntent.putExtra("lxr", owner.getSelectedContacts());
      owner.setResult(1, localIntent);
      owner.finish();
    }
  }
}
