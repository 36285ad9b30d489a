// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. Only
// the members the app calls.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public String description;
    public IMediaObject mediaObject;

    /** What a message carries (text, image, ...). */
    public interface IMediaObject {
    }
}
