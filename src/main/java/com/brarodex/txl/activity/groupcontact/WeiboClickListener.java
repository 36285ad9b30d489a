/*
 * Shares the current messageEdit text through the Weibo SDK route, with an empty second text
 * argument, and gives the owner's weiboListener the request callbacks.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.brarodex.txl.common.share.WeiboShare;

final class WeiboClickListener implements View.OnClickListener
{
  final ShareCardBookActivity owner;

  WeiboClickListener(ShareCardBookActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onClick(View view)
  {
    WeiboShare.shareViaWeiboSdk(this.owner, "" + this.owner.messageEdit.getText(), "", this.owner.weiboListener);
  }
}
