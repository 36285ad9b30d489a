// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
// the members the app calls.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** Sends a message to a chat (scene 0) or to the moments timeline (scene 1). */
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
