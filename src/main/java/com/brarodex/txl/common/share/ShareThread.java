/*
 * Sends a Tencent Weibo post off the UI thread and passes the raw response string to a
 * ShareHandler, which shows the outcome.
 */
package com.brarodex.txl.common.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.weibo.sdk.OAuthV2;
import com.tencent.weibo.sdk.TAPI;

final class ShareThread extends Thread{
	private final String picPath;
	private final TAPI client;
	private final OAuthV2 oauthParams;
	private final String text;
	Handler handler ;

	ShareThread(String picpath,TAPI client,OAuthV2 oauthV2,String text,Activity activity) {
		this.picPath = picpath;
		this.client = client;
		this.oauthParams = oauthV2;
		this.text = text;

		// Made in the constructor, the handler binds to the Looper of the thread that builds this
		// object, not this worker thread.
		this.handler = new ShareHandler(this, activity);
	}

	public void run(){
		Message msg = new Message();
		// Stays "-1" when the API call throws, so the handler still gets a message.
		String result = "-1";
		if(TextUtils.isEmpty(picPath)){
			try {
				result = client.add(oauthParams, "json", text, "127.0.0.1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				result = client.addPic(oauthParams, "json", text,"127.0.0.1",picPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		client.shutdownConnection();
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
