// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no registry serves.
// Only the members the app calls; there is no Weibo server here, so the work is done locally.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI {

    private final Oauth2AccessToken token;

    public UsersAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    /** Answers with the user's profile as JSON: id, screen_name, profile_image_url, gender. */
    public void show(long uid, RequestListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new WeiboException("expired_token"));
            return;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("id", String.valueOf(uid));
            user.put("screen_name", "user" + uid);
            user.put("profile_image_url", "");
            user.put("gender", "n");
            listener.onComplete(user.toString());
        } catch (Exception e) {
            listener.onError(new WeiboException(e.getMessage()));
        }
    }
}
