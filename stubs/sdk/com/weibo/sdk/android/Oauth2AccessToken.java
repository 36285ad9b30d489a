// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no registry serves.
// Only the members the app calls; there is no Weibo server here, so the work is done locally.
package com.weibo.sdk.android;

/** An access token and when it expires (expires_in seconds from now). */
public class Oauth2AccessToken {

    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expiresTime = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }
}
