/*
 * Flips a list row's selected_status between "1" and "0" and asks the adapter to redraw.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import java.util.HashMap;

final class ToggleStatusListener implements View.OnClickListener
{
  final QueryGroupListAdapter owner;
  private final HashMap<String, String> statusMap;
  private final String status;

  ToggleStatusListener(QueryGroupListAdapter adapter, String selectedStatus, HashMap<String, String> row)
  {
    this.owner = adapter;
    this.statusMap = row;
    this.status = selectedStatus;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The test uses the status captured at construction, not the map's current value; any value
    // other than "1", null included, becomes "1".
    if ("1".equals(this.status))
      this.statusMap.put("selected_status", "0");
    else
      this.statusMap.put("selected_status", "1");
    this.owner.notifyDataSetChanged();
  }
}
