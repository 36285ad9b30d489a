/*
 * Receives the Weibo profile response requested by AuthCallback and reads its screen name, id,
 * avatar URL and gender fields from the JSON.
 */
package com.brarodex.txl.common.share;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;

final class UserInfoListener implements RequestListener {
	
	final AuthCallback authCallback;
	
	UserInfoListener(AuthCallback authCallback){
		this.authCallback = authCallback;
	}

	@Override
	public void onComplete(String responseText) {
		JSONObject obj;
		try {
			// getString throws JSONException for a missing field, as does malformed text; the
			// catch below swallows both and the method returns.
			obj = (JSONObject) new JSONTokener(responseText).nextValue();
			String screenName = obj.getString("screen_name");
			String location = obj.getString("id");
			String profileUrl = obj.getString("profile_image_url");// 头像地址
			String gender = obj.getString("gender");
			if (!gender.equals("m") && !gender.equals("f")) {
				gender.equals("n");
			}
		} catch (JSONException e) {
		}

	}

	@Override
	public void onIOException(IOException e) {

	}

	@Override
	public void onError(WeiboException e) {

	}

}
