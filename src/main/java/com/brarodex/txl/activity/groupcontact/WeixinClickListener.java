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

  WeixinClickListener(ShareCardBookActivity paramShareCardBookActivity)
  {
    this.owner = paramShareCardBookActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    ShareCardBookActivity localShareCardBookActivity = this.owner;
    String str1 = "" + this.owner.messageEdit.getText();
    // The API object is recreated and registered on every click, replacing any earlier instance
    // held in AppConfig.wxApi.
    AppConfig.wxApi = WXAPIFactory.createWXAPI(localShareCardBookActivity, AppConfig.wxAppId, false);
    AppConfig.wxApi.registerApp(AppConfig.wxAppId);
    WXTextObject localWXTextObject = new WXTextObject();
    localWXTextObject.text = str1;
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    localWXMediaMessage.mediaObject = localWXTextObject;
    localWXMediaMessage.description = localWXTextObject.text;
    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
    String str2 = "text";
    // Transaction ids look like "text1700000000000"; the millisecond suffix keeps requests
    // distinct.
    localReq.transaction = (str2 + System.currentTimeMillis());
    localReq.message = localWXMediaMessage;
    localReq.scene = 1;
    AppConfig.wxApi.sendReq(localReq);
  }
}
