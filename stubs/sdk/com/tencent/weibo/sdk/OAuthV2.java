// Stand-in for the Tencent Weibo SDK, which no registry serves (the app imported it under the
// obfuscated names com.b.a.a.*). Only the members the app calls, under readable names.
package com.tencent.weibo.sdk;

import java.io.Serializable;

/** The OAuth 2 parameters of one app and, once authorized, of one user. */
public class OAuthV2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String redirectUri;
    private String clientId;
    private String clientSecret;
    private String accessToken;
    private String expiresIn;
    private String clientIP = "127.0.0.1"; // the SDK's default; the app stores it after sign-in
    private String openid;
    private String openkey;
    private String oauthVersion = "2.a";
    private String scope = "all";

    public OAuthV2(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOpenkey(String openkey) {
        this.openkey = openkey;
    }

    public String getOauthVersion() {
        return oauthVersion;
    }

    public void setOauthVersion(String oauthVersion) {
        this.oauthVersion = oauthVersion;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
