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
    // Clicking cancels the search on the choose-contact screen.
    ChooseContactActivity.cancelSearch(this.activity);
  }
}
