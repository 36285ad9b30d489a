/*
 * Shows an authorization page in a WebView that fills a LinearLayout built in code. onCreate reads
 * an OAuthV2 object from the "oauth" extra, builds the implicit-grant URL with OAuthV2Client and
 * loads it with JavaScript and zoom enabled. Page handling is left to OAuthWebViewClient, which is
 * given this activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class OAuthV2AuthorizeWebView extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(this);
		WebView webView = new WebView(this);
		linearLayout.addView(webView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(linearLayout);

		Bundle bundle = getIntent().getExtras();
		oauthInfo = (com.tencent.weibo.sdk.OAuthV2) bundle.getSerializable("oauth");
		String url = com.tencent.weibo.sdk.OAuthV2Client
				.generateImplicitGrantUrl(oauthInfo);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.requestFocus();
		webView.loadUrl(url);
		System.out.println(url.toString());
		Log.i("OAuthV2AuthorizeWebView", "WebView Starting....");

		webView.setWebViewClient(new OAuthWebViewClient(this));

	}

	com.tencent.weibo.sdk.OAuthV2 oauthInfo;

}
