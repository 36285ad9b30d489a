/*
 * Posts a status with an optional picture in one of two ways: through the Tencent Weibo open API
 * or through the Weibo SDK. Each way first reads credentials from the "AuthoSharePreference" file;
 * with them it posts at once, without them it sends the user to authorize. The open-API post runs
 * on a ShareThread whose ShareHandler shows a toast, while the SDK post reports to the caller's
 * RequestListener, directly or after AuthCallback completes the login.
 */
package com.brarodex.txl.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarodex.txl.activity.groupcontact.OAuthV2AuthorizeWebView;
import com.brarodex.txl.common.config.AppConfig;
import com.tencent.weibo.sdk.OAuthV2;
import com.tencent.weibo.sdk.TAPI;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

public final class WeiboShare {

	/**
	 * 微博open api分享
	 * @param activity
	 * @param text
	 * @param picPath
	 */
	public static void shareViaOpenApi(Activity activity,String text,String picPath){
		OAuthV2 oauthV2 = new OAuthV2(AppConfig.websiteUrl);
		oauthV2.setClientId(AppConfig.weiboAppKey);
		oauthV2.setClientSecret(AppConfig.weiboAppSecret);
		String appkey = AuthPrefs.getPref(activity, "appkey");
		String accestoken = AuthPrefs.getPref(activity, "accestoken");
		String ip = AuthPrefs.getPref(activity, "ip");
		String openid = AuthPrefs.getPref(activity, "openid");
		String version = AuthPrefs.getPref(activity, "version");
		String scope = AuthPrefs.getPref(activity, "scope");
		// All six saved values must be non-empty; if any is missing the user is sent to authorize
		// instead.
		if(!TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(accestoken)
				&& !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(openid)
				&& !TextUtils.isEmpty(version) && !TextUtils.isEmpty(scope)){
			TAPI Wb = new TAPI("2.a");
			oauthV2.setAccessToken(accestoken);
			oauthV2.setClientIP(ip);
			oauthV2.setOpenid(openid);
			oauthV2.setOauthVersion(version);
			oauthV2.setScope(scope);

			new ShareThread(picPath, Wb, oauthV2, text, activity).start();

		}else{
			// 应用还没有获得微博授权，直接跳转到Access Token 授权页面
			Intent intent = new Intent(activity, OAuthV2AuthorizeWebView.class);
			intent.putExtra("oauth", oauthV2);
			// Request code 0 lets the activity recognise the authorization result in
			// onActivityResult.
			activity.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 使用微博开放平台sdk进行认证，并分享
	 * @param activity
	 * @param text
	 * @param picPath
	 * @param listener
	 */
	public static void shareViaWeiboSdk(Activity activity, String text, String picPath, RequestListener listener){
		String expires = AuthPrefs.getPrefValue(activity,"expires");
		// Only the saved expires value decides whether to log in; when it is empty, AuthCallback
		// posts after the login succeeds.
		if(TextUtils.isEmpty(expires)){
			AppConfig.weibo.authorize(activity, new AuthCallback(picPath, text, listener, activity));
		}else{
			// Reads the same file AuthPrefs uses, so this equals AuthPrefs.getPrefValue(activity,
			// "token").
			SharedPreferences sp = activity.getSharedPreferences("AuthoSharePreference", Context.MODE_PRIVATE);
			String token = sp.getString("token", "");
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token,AuthPrefs.getPrefValue(activity,"expires"));
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			if(TextUtils.isEmpty(picPath)){
				statusesAPI.update(text, "", "", listener);
			}else{
				statusesAPI.upload(text, picPath,"o","o", listener);
			}
		}
	}

}
