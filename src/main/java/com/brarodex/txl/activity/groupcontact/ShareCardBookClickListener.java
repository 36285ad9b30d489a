/*
 * Hands the click to the static ShareCardBookActivity.handleShareClick, with the owning activity
 * as the argument.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

final class ShareCardBookClickListener implements View.OnClickListener
{
  final ShareCardBookActivity owner;

  ShareCardBookClickListener(ShareCardBookActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onClick(View view)
  {
    ShareCardBookActivity.handleShareClick(this.owner);
  }
}
