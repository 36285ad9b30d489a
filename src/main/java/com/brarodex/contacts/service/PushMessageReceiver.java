/*
 * Handles the three Baidu cloud push broadcasts. MESSAGE passes the message_string extra to a
 * PushMessageHandler. RECEIVE decodes the bind-result JSON and hands user_id and channel_id to
 * PushBindTask. A notification CLICK is only logged. The receiver instance keeps its handler,
 * context and preference store in fields between calls.
 */
package com.brarodex.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarodex.txl.common.PreferenceStore;

import org.json.JSONObject;

/**
 * 接收baidu云推送消息
 */
public class PushMessageReceiver extends BroadcastReceiver {
	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();

	private PushMessageHandler pushHandler = null;
	Context context = null;
	PreferenceStore prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Created on the first broadcast and reused for as long as this receiver instance lives.
		if (pushHandler == null) {
			pushHandler = new PushMessageHandler(context);
		}

		this.context = context;
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);
		prefs = new PreferenceStore(context, "cardbook2_prarm_file");

		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			String message = intent.getExtras().getString(
					"message_string");
			Log.i(TAG, "onMessage: " + message);

			pushHandler.onPushMessage(message);

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			String method = intent.getStringExtra("method");
			int result = intent.getIntExtra("error_msg", 0);
			byte[] content = intent.getByteArrayExtra("content");
			// The content extra is expected to be present; it is decoded with the platform default
			// charset.
			String contentstr = new String(content);
			Log.d(TAG, "onMessage: method : " + method);
			Log.d(TAG, "onMessage: result : " + result);
			Log.d(TAG, "onMessage: content : " + contentstr);

			new com.google.gson.Gson();

			new ReceiverTypeToken(PushMessageReceiver.this)
					.getType();

			try {		
				// Expects a shape like {"response_params":{"appid":…,"channel_id":…,"user_id":…}};
				// a missing key throws JSONException, and the bind is skipped after logging.
				JSONObject contentJson = new JSONObject(contentstr);

				JSONObject responseParams=contentJson.getJSONObject("response_params");

				responseParams.getString("appid");
				String channelid = responseParams.getString("channel_id");
				String userid = responseParams.getString("user_id");


				PushBindTask task = new PushBindTask(PushMessageReceiver.this);
				// Arguments go user id first, then channel id.
				task.execute(userid, channelid);
			} catch (Exception e) {
				Log.e("PushUtils", "Parse bind json infos error: " + e);
			}

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.notification.CLICK")) {
			Log.d(TAG, "intent=" + intent.toUri(0));
		}
	}
}
