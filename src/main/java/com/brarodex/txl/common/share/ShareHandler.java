/*
 * Receives the Tencent Weibo API response that ShareThread sends and shows a success or failure
 * toast on the held activity.
 */
package com.brarodex.txl.common.share;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

final class ShareHandler extends Handler{

	final ShareThread owner;
	
	private final Activity activity;
	
	ShareHandler(ShareThread weiboApiThread,Activity activity){
		this.owner = weiboApiThread;
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		// Concatenation turns a null obj into "null"; that and the "-1" failure value lack the
		// word ok, so both show the failure toast.
		String arrays = msg.obj +"";
		Log.v("ShareUtil", "shareQq result="+ arrays);
		// Any response containing "ok" as a whole word counts as success.
		if(arrays.matches("(?s).*\\bok\\b.*")){
			Toast.makeText(activity, "腾讯微博分享成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(activity, "可能网络不通，分享失败了，再试下吧", Toast.LENGTH_SHORT).show();
		}
	}
	
}
