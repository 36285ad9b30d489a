package com.brarodex.contacts.activity.persioncontact;

import android.view.View;

final class ChooseContactClickListener
  implements View.OnClickListener
{
  final ChooseContactActivity activity;
  
  ChooseContactClickListener(ChooseContactActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Clicking selects or clears every contact on the choose-contact screen.
    ChooseContactActivity.toggleSelectAll(this.activity);
  }
}
