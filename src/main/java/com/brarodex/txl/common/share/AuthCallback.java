/*
 * Handles the result of the Weibo SDK login that WeiboShare.shareViaWeiboSdk starts. On success it
 * builds an access token from the returned bundle and posts the held text, with the picture if a
 * path was given. The outcome goes to the caller's RequestListener, and the user's profile is then
 * requested through a UserInfoListener. Cancel, dialog errors and SDK exceptions each only show a
 * toast.
 */
package com.brarodex.txl.common.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;

final class AuthCallback implements WeiboAuthListener{

	private final String picPath;
	
	private final String text;
	
	private final RequestListener listener;
	
	private final Activity activity;
	 
	AuthCallback(String picPath,String text,RequestListener listener,Activity activity){
		this.picPath = picPath;
		this.text = text;
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(activity, "取消验证", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle bundle) {
    	String token = bundle.getString("access_token");
        String expires = bundle.getString("expires_in");
        String remindIn = bundle.getString("remind_in");
        Log.v("ShareUtil","Bundle keys="+bundle.keySet());
        // The bundle must carry a numeric uid; if it is missing or not a number, Long.parseLong
        // throws before anything is posted.
        long uid = Long.parseLong(bundle.getString("uid"));
				
		Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires);
		StatusesAPI statusesAPI = new StatusesAPI(accessToken);
		// A null or empty picPath sends a text-only status; otherwise the file is uploaded with
		// the text.
		if(TextUtils.isEmpty(picPath)){
			statusesAPI.update(text, "", "", this.listener);
		}else{
			statusesAPI.upload(text, picPath,"o","o", this.listener);
		}
		
        UsersAPI usersAPI = new UsersAPI(accessToken);
        usersAPI.show(uid, new UserInfoListener(this));
	}

	@Override
	public void onError(WeiboDialogError weiboDialogError) {
		Toast.makeText(activity, "好像无网络哦", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		e.printStackTrace();
        Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}

}
