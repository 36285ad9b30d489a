// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
// the members the app calls.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    /** Tells one request from another. */
    public String transaction;
}
