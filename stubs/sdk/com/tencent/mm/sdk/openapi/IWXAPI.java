// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
// the members the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
