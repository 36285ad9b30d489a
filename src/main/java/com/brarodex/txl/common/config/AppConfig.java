package com.brarodex.txl.common.config;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.weibo.sdk.android.Weibo;

/**
 * Keys and addresses of the outside services the app shares through (Weibo, Tencent Weibo,
 * WeChat), and the app's web site.
 */
public final class AppConfig {

	/** The app's web site; also the redirect address of the Tencent Weibo authorization. */
	public static final String websiteUrl = "http://www.brarodex.com";

	public static final String weiboAppKey = "801000000";

	/**
	 * Empty: the token flow of the authorization page needs no secret, and one shipped in the app
	 * could be read by anyone who unpacks it.
	 */
	public static final String weiboAppSecret = "";

	public static final String wxAppId = "wx0000000000000000";

	/** The Sina Weibo entry point that authorizes the user. */
	public static Weibo weibo = Weibo.getInstance(weiboAppKey, websiteUrl);

	/** Set each time a WeChat share starts. */
	public static IWXAPI wxApi;

	private AppConfig() {
	}
}
