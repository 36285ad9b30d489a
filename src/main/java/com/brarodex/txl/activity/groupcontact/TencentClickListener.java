/*
 * Shares the current text of messageEdit through WeiboShare.shareViaOpenApi, passing an empty
 * string as the second text argument.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.txl.common.share.WeiboShare;

final class TencentClickListener implements View.OnClickListener
{
  final ShareCardBookActivity owner;

  TencentClickListener(ShareCardBookActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onClick(View view)
  {
    WeiboShare.shareViaOpenApi(this.owner, "" + this.owner.messageEdit.getText(), "");
  }
}
