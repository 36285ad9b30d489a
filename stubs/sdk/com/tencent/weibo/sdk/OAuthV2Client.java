// Stand-in for the Tencent Weibo SDK, which no registry serves (the app imported it under the
// obfuscated names com.b.a.a.*). Only the members the app calls, under readable names.
package com.tencent.weibo.sdk;

import java.net.URLEncoder;

/** Builds the authorization page's address and reads the token off the address it redirects to. */
public final class OAuthV2Client {

    private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

    private OAuthV2Client() {
    }

    /** The implicit-grant page: the user logs in there and is sent back with the token. */
    public static String generateImplicitGrantUrl(OAuthV2 oauth) {
        try {
            return AUTHORIZE_URL + "?client_id=" + oauth.getClientId() + "&response_type=token"
                    + "&redirect_uri=" + URLEncoder.encode(oauth.getRedirectUri(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads "access_token=..&expires_in=..&openid=..&openkey=.." into oauth; false when the
     * token or the openid is missing.
     */
    public static boolean parseAccessTokenAndOpenId(String response, OAuthV2 oauth) {
        String token = null;
        String openid = null;
        for (String pair : response.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (key.equals("access_token")) {
                token = value;
            } else if (key.equals("expires_in")) {
                oauth.setExpiresIn(value);
            } else if (key.equals("openid")) {
                openid = value;
            } else if (key.equals("openkey")) {
                oauth.setOpenkey(value);
            }
        }
        if (token == null || openid == null) {
            return false;
        }
        oauth.setAccessToken(token);
        oauth.setOpenid(openid);
        return true;
    }
}
