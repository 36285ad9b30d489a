package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.view.View;

final class ConfirmContactListener implements View.OnClickListener {
  final ChooseGroupContactActivity owner;
  
  ConfirmContactListener(ChooseGroupContactActivity activity)
  {
    owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Nothing happens when checkHasSelected fails; otherwise the chosen contacts are returned under
    // "lxr" with result code 1.
    if (owner.checkHasSelected()) {
      Intent intent = new Intent();
      intent.putExtra("lxr", owner.getSelectedContacts());
      owner.setResult(1, intent);
      owner.finish();
    }
  }
}
