package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import java.util.HashMap;

final class ToggleStatusListener implements View.OnClickListener
{
  final QueryGroupListAdapter owner;
  private final HashMap<String, String> statusMap;
  private final String status;

  ToggleStatusListener(QueryGroupListAdapter paramGroupListAdapter2, String paramString, HashMap<String, String> paramHashMap)
  {
    this.owner = paramGroupListAdapter2;
    this.statusMap = paramHashMap;
    this.status = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Flips against the status captured at construction, not the map's current value; any status
    // other than "1" becomes "1".
    if ("1".equals(this.status))
      this.statusMap.put("selected_status", "0");
    else
      this.statusMap.put("selected_status", "1");
    // Redraws the rows so the new selected_status shows.
    this.owner.notifyDataSetChanged();
  }
}
