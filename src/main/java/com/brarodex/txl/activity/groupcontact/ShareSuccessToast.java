/*
 * Runnable that WeiboRequestListener posts to the UI thread to show a short success toast using
 * the application context.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Toast;

final class ShareSuccessToast implements Runnable
{
  final WeiboRequestListener owner;

  ShareSuccessToast(WeiboRequestListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.owner.owner.getApplicationContext(), "新浪微博分享成功", Toast.LENGTH_SHORT).show();
  }
}
