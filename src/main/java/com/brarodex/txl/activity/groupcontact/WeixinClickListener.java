/*
 * Shares the message text with WeChat as a plain text message. Each click creates a fresh API
 * object, stores it in the static AppConfig.wxApi and registers the app id on it, then builds and
 * sends the request.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.brarodex.txl.common.config.AppConfig;

final class WeixinClickListener implements View.OnClickListener
{
  final ShareCardBookActivity owner;

  WeixinClickListener(ShareCardBookActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onClick(View view)
  {
    ShareCardBookActivity activity = this.owner;
    String messageText = "" + this.owner.messageEdit.getText();
    AppConfig.wxApi = WXAPIFactory.createWXAPI(activity, AppConfig.wxAppId, false);
    AppConfig.wxApi.registerApp(AppConfig.wxAppId);
    WXTextObject textObject = new WXTextObject();
    textObject.text = messageText;
    WXMediaMessage mediaMessage = new WXMediaMessage();
    mediaMessage.mediaObject = textObject;
    mediaMessage.description = textObject.text;
    SendMessageToWX.Req request = new SendMessageToWX.Req();
    String transactionPrefix = "text";
    // The transaction is "text" plus the current milliseconds, giving each request a distinct tag
    // unless two clicks fall in the same millisecond.
    request.transaction = (transactionPrefix + System.currentTimeMillis());
    request.message = mediaMessage;
    request.scene = 1;
    AppConfig.wxApi.sendReq(request);
  }
}
