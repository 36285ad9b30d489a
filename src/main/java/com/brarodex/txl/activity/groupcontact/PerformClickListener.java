package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;

/**
 * Forwards a click on any view to the stored button, so that button's own listener runs.
 */
final class PerformClickListener implements View.OnClickListener {
  final QueryGroupListAdapter owner;
  private final Button button;
  
  PerformClickListener(QueryGroupListAdapter paramGroupListAdapter2, Button paramButton)
  {
    owner = paramGroupListAdapter2;
    button = paramButton;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    button.performClick();
  }
}
