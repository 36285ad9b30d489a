/*
 * Watches page loads in OAuthV2AuthorizeWebView for a redirect that carries an access token. On
 * the first such URL it parses the token and open id into the activity's oauthInfo, returns them
 * with result code 2, saves six fields through AuthPrefs, and shuts the WebView and the activity
 * down. Loads that hit a certificate error are cancelled.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarodex.txl.common.share.AuthPrefs;

final class OAuthWebViewClient extends WebViewClient {
		
		final OAuthV2AuthorizeWebView webView;
		
		OAuthWebViewClient(OAuthV2AuthorizeWebView webView) {
			super();
			this.webView = webView;
		}

		@Override
		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			// The check runs when a page starts, so the token is taken from the redirect URL
			// before that page is loaded.
			if(url.indexOf("access_token=")!=-1){
				// Parsing starts at "access_token=", so anything before it in the URL is ignored.
				com.tencent.weibo.sdk.OAuthV2Client.parseAccessTokenAndOpenId(url.substring(url.indexOf("access_token=")), this.webView.oauthInfo);
				this.webView.setResult(2, new Intent().putExtra("oauth", this.webView.oauthInfo));
				// 保存用户的 OAuth信息
				AuthPrefs.putPref(this.webView, "appkey", this.webView.oauthInfo.getClientId());
				AuthPrefs.putPref(this.webView, "accestoken", this.webView.oauthInfo.getAccessToken());
				AuthPrefs.putPref(this.webView, "ip", this.webView.oauthInfo.getClientIP());
				AuthPrefs.putPref(this.webView, "openid", this.webView.oauthInfo.getOpenid());
				AuthPrefs.putPref(this.webView, "version", this.webView.oauthInfo.getOauthVersion());
				AuthPrefs.putPref(this.webView, "scope", this.webView.oauthInfo.getScope());
				// 释放资源
				view.destroyDrawingCache();
				view.destroy();
				this.webView.finish();
			}
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        // 证书错误时不继续加载
	        handler.cancel();
	    }
	}
