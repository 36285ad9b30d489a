// Stand-in for the Tencent Weibo SDK, which no registry serves (the app imported it under the
// obfuscated names com.b.a.a.*). Only the members the app calls, under readable names.
// Posts are kept in memory; each answers as the real t/add does: {"ret":0,"msg":"ok",...}.
package com.tencent.weibo.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The weibo (tweet) API. */
public class TAPI {

    /** Every text posted in this process, newest last. */
    public static final List<String> posted = new ArrayList<String>();

    public TAPI(String oauthVersion) {
    }

    /** Posts text; format is the reply format ("json"). */
    public String add(OAuthV2 oauth, String format, String content, String clientip) {
        return post(oauth, content);
    }

    /** Posts text with a picture file. */
    public String addPic(OAuthV2 oauth, String format, String content, String clientip, String picpath) {
        if (!new File(picpath).exists()) {
            return "{\"ret\":1,\"msg\":\"picture not found\",\"errcode\":1}";
        }
        return post(oauth, content);
    }

    private String post(OAuthV2 oauth, String content) {
        if (oauth.getAccessToken() == null || oauth.getAccessToken().length() == 0) {
            return "{\"ret\":3,\"msg\":\"check sign error\",\"errcode\":3}";
        }
        int id;
        synchronized (posted) {
            posted.add(content);
            id = posted.size();
        }
        return "{\"ret\":0,\"msg\":\"ok\",\"errcode\":0,\"data\":{\"id\":\"" + id + "\"}}";
    }

    /** Releases the connection; nothing is held here. */
    public void shutdownConnection() {
    }
}
