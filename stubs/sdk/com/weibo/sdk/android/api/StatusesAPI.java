// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no registry serves.
// Only the members the app calls; there is no Weibo server here, so the work is done locally.
// The statuses posted are kept in memory; each call answers with the status as JSON.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusesAPI {

    /** Every status posted in this process, newest last. */
    public static final List<String> posted = new ArrayList<String>();

    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        post(content, null, listener);
    }

    public void upload(String content, String file, String lat, String lon, RequestListener listener) {
        if (!new File(file).exists()) {
            listener.onError(new WeiboException("file not found: " + file));
            return;
        }
        post(content, file, listener);
    }

    private void post(String content, String pic, RequestListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new WeiboException("expired_token"));
            return;
        }
        try {
            JSONObject status = new JSONObject();
            synchronized (posted) {
                posted.add(content);
                status.put("id", posted.size());
            }
            status.put("text", content);
            if (pic != null) {
                status.put("original_pic", pic);
            }
            listener.onComplete(status.toString());
        } catch (Exception e) {
            listener.onError(new WeiboException(e.getMessage()));
        }
    }
}
