/*
 * Reloads the one-to-one chat's messages whenever any key changes in the SharedPreferences this
 * listener is registered on. The changed key is only logged and does not limit the reload.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.SharedPreferences;

import com.brarodex.a.framework.util.AppLog;

final class ChatRoomPrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	final ChatRoomForOneContactActivity activity;
	
	ChatRoomPrefsChangeListener(ChatRoomForOneContactActivity chatRoomForOneContactActivity) {
		this.activity = chatRoomForOneContactActivity;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		AppLog.debug("ChatRoomForOneContactActivity","ChangeListener key="+key);
		activity.loadMessages();
	}

}
