/*
 * Reloads the activity's chat history on every shared preference change, whatever the key, after
 * logging the changed key.
 */
package com.brarodex.txl.activity.chatroom;

import android.content.SharedPreferences;

import com.brarodex.a.framework.util.AppLog;

final class PrefChangeListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    
    PrefChangeListener(ChatRoomActivity chatroomactivity) {
        owner = chatroomactivity;
    }
    
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key) {
        AppLog.debug("ChatRoomActivity", (new StringBuilder("ChangeListener key=")).append(key).toString());
        // There is no key filter, so each change, even an unrelated one, triggers a full reload.
        owner.loadChatHistory();
    }
    
    final ChatRoomActivity owner;
}
