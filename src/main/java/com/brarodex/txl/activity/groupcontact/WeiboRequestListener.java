/*
 * Receives the Weibo share result. Completion posts ShareSuccessToast through runOnUiThread, so
 * the toast runs on the UI thread whatever thread calls back, while errors and IO failures show
 * nothing.
 */
package com.brarodex.txl.activity.groupcontact;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class WeiboRequestListener implements RequestListener
{
  final ShareCardBookActivity owner;

  WeiboRequestListener(ShareCardBookActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onComplete(String response)
  {
    this.owner.runOnUiThread(new ShareSuccessToast(this));
  }

  @Override
  public final void onError(WeiboException exception)
  {
  }

  @Override
  public final void onIOException(IOException exception)
  {
  }
}
