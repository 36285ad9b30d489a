/*
 * Forwards a click on any view to the stored button, so that view triggers the button's own click
 * listener.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.widget.Button;

final class PerformClickListener implements View.OnClickListener {
  final QueryGroupListAdapter owner;
  private final Button button;
  
  PerformClickListener(QueryGroupListAdapter adapter, Button targetButton)
  {
    owner = adapter;
    button = targetButton;
  }
  
  @Override
  public final void onClick(View view)
  {
    button.performClick();
  }
}
