/*
 * Turns one incoming push payload into local data refreshes and system notifications.
 * onPushMessage parses the JSON and drops it unless the login flag is "1" and ACCEPT_ID matches
 * the stored user's kind. It then dispatches on QUEUE_TYPE. Each recognised type starts one
 * background task bound to this handler (FriendDataTask, PendingItemsTask, GroupCheckTask or
 * ImChatCountTask), and most also post a notification through showNotification. Notifications use
 * three fixed ids, so a new notice replaces the previous one with the same id. The tasks read the
 * package-visible context field.
 */
package com.brarodex.contacts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.txl.activity.chatroom.ChatRoomActivity;
import com.brarodex.txl.activity.chatroom.ChatRoomExtraKey;
import com.brarodex.txl.activity.chatroom.ChatRoomForOneContactActivity;
import com.brarodex.txl.activity.chatroom.FriendKey;
import com.brarodex.txl.activity.news.FriendUpdateDataActivity;
import com.brarodex.txl.activity.news.NewFriendNotificationActivity;
import com.brarodex.txl.activity.news.PendingItemsActivity;
import com.brarodex.txl.common.MyApp;
import com.brarodex.txl.common.NotificationHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.quanquan.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息处理
 */
public final class PushMessageHandler {
	/**
	 * Package-visible so the tasks created here can read it; every remote call, intent and
	 * notification uses this context.
	 */
	Context context;

	/**
	 * Reloaded from CardbookPrefs on every message. Its getKind() is compared with ACCEPT_ID,
	 * USER_ID and TO_USER_ID.
	 */
	private ContactDetail currentUser;
    /**
     * Default preference store, read here only for the p_login flag.
     */
    private PreferenceStore prefs;
	
	public PushMessageHandler(Context context) {
		this.context = context;
        this.prefs = new PreferenceStore(this.context);
	}
	
	/**
	 * Handles one raw payload on the caller's thread. Parse and runtime errors are logged by the
	 * outer catch and never reach the caller. For example,
	 * {"ACCEPT_ID":"7","QUEUE_TYPE":"USER_LINK","QUEUE_KEY":"hi"}, with login "1" and a stored
	 * user of kind 7, starts FriendDataTask and posts a new-friend notice reading hi.
	 */
	public final void onPushMessage(String message){
		// message 为 JSON，包含 ACCEPT_ID、QUEUE_TYPE、QUEUE_KEY 等字段

        try {
            JSONObject jsonObject = new JSONObject(message);
            // A payload without ACCEPT_ID throws here and ends in the outer catch before any check
            // runs.
            String acceptId = jsonObject.getString("ACCEPT_ID");

            // Only the exact string "1" counts as logged in; null or any other value ends handling
            // with a log line.
            if (!"1".equals(this.prefs.getString("p_login"))) {
                Log.i(PushMessageHandler.class.getSimpleName(), "用户未登陆");
                return;
            }
            this.currentUser = CardbookPrefs.loadUserInfo(this.context);
            if(this.currentUser == null) {
                Log.i(PushMessageHandler.class.getSimpleName(), "用户不存在");
                return;
            }
            // ACCEPT_ID arrives as text and is converted with StringUtil.toInt. For example, "7"
            // passes only for a user whose getKind() is 7.
            if (this.currentUser.getKind() != StringUtil.toInt(acceptId)) {
                Log.i(PushMessageHandler.class.getSimpleName(), "用户Id不匹配");
                return;
            }
            // An unrecognised QUEUE_TYPE falls through to the final else, where it is logged.
            String queueType = jsonObject.getString("QUEUE_TYPE");
            if ("UPT_USER_BASE".equals(queueType)) {
                try {
                    String queueKey = jsonObject.getString("QUEUE_KEY");

                    // The empty-string argument is ignored, since FriendDataTask reads no
                    // parameters.
                    FriendDataTask friendDataTask = new FriendDataTask(this);
                    friendDataTask.execute(new String[]{""});

                    Intent intent = new Intent(context, FriendUpdateDataActivity.class);
                    // Request code 0 with flags 0 returns any existing matching PendingIntent
                    // unchanged. This is fine here because the intent carries no extras.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

                    // All three friend-related types share the group notice id, so a newer friend
                    // notice replaces an older one.
                    showNotification("好友资料变更", queueKey, NotificationHelper.NOTICE_ID_GROUP, contentIntent);
                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else if ("BIND_TB_USER".equals(queueType)) {
                //接收到手动匹配消息
                try {
                    // Same steps as UPT_USER_BASE: refresh friend data, then post the friend-data
                    // notification.
                    String queueKey = jsonObject.getString("QUEUE_KEY");

                    FriendDataTask friendDataTask = new FriendDataTask(this);
                    friendDataTask.execute(new String[]{""});

                    Intent intent = new Intent(context, FriendUpdateDataActivity.class);
                    PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, 0);

                    showNotification("好友资料变更", queueKey, NotificationHelper.NOTICE_ID_GROUP, contentIntent);
                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else if ("USER_LINK".equals(queueType)) {
                try {
                    String queueKey = jsonObject.getString("QUEUE_KEY");

                    FriendDataTask friendDataTask = new FriendDataTask(this);
                    friendDataTask.execute(new String[]{""});

                    // Differs from the friend-data branches only in the target screen and the
                    // title.
                    Intent intent = new Intent(context, NewFriendNotificationActivity.class);
                    PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, 0);

                    showNotification("新好友通知", queueKey, NotificationHelper.NOTICE_ID_GROUP, contentIntent);
                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else if ("TRANSFER_GROUP".equals(queueType)) {
                try {
                    String queueKey = jsonObject.getString("QUEUE_KEY");

                    // Same steps as showPendingNotice, written inline here and in
                    // APPLY_JOIN_GROUP.
                    PendingItemsTask task = new PendingItemsTask(this);
                    task.execute(new String[]{""});

                    Intent intent = new Intent(context, PendingItemsActivity.class);
                    PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, 0);

                    // Pending-item notices use the chat notice id, so each one replaces the last.
                    showNotification("待处理事件", queueKey, NotificationHelper.NOTICE_ID_CHAT, contentIntent);
                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else if ("RECOMMEND_GROUP_CARD".equals(queueType)) {
                // RECOMMEND_GROUP_CARD and ADD_TB_USER share showPendingNotice, which behaves
                // exactly like the TRANSFER_GROUP branch.
                showPendingNotice(jsonObject);
            } else if ("GROUP_CHAT".equals(queueType)) {
                try {
                    // Each code made of "$:f" plus three digits becomes the placeholder text. For
                    // example, "hi$:f023" is shown as "hi【表情】".
                    String queueKey = jsonObject.getString("QUEUE_KEY").replaceAll("\\$:f\\d{3}", "【表情】");
                    // optInt falls back when a key is absent or not an int: USER_ID becomes -1 and
                    // GROUP_ID becomes 0.
                    int userId = jsonObject.optInt("USER_ID", -1);
                    int groupId = jsonObject.optInt("GROUP_ID", 0);
                    // Only messages whose USER_ID differs from the current user's kind get a
                    // notice. The refresh below runs either way.
                    if (this.currentUser != null && this.currentUser.getKind() != userId) {
                        Intent intent = new Intent(context, ChatRoomActivity.class);
                        // The group id travels as a string extra; a missing GROUP_ID sends "0".
                        intent.putExtra(ChatRoomExtraKey.groupId.toString(), groupId + "");
                        // 更新已有 PendingIntent 的 extras，使其指向当前群
                        PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // Group and one-to-one chat notices share the system notice id, so they
                        // replace each other.
                        showNotification("聊天消息", queueKey, NotificationHelper.NOTICE_ID_SYSTEM, contentIntent);
                    }

                    // Runs for every GROUP_CHAT push whose QUEUE_KEY parsed, including the user's
                    // own messages.
                    GroupCheckTask groupCheckTask = new GroupCheckTask(this);
                    groupCheckTask.execute(new String[]{groupId + ""});

                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else if ("APPLY_JOIN_GROUP".equals(queueType)) {
                try {
                    String queueKey = jsonObject.getString("QUEUE_KEY");

                    PendingItemsTask task = new PendingItemsTask(this);
                    task.execute(new String[]{""});

                    Intent intent = new Intent(context, PendingItemsActivity.class);
                    PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, 0);

                    showNotification("待处理事件", queueKey, NotificationHelper.NOTICE_ID_CHAT, contentIntent);
                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else if ("ADD_TB_USER".equals(queueType)) {
                showPendingNotice(jsonObject);
            } else if ("IM_CHAT".equals(queueType)) {
                try {
                    String queueKey = jsonObject.getString("QUEUE_KEY").replaceAll("\\$:f\\d{3}", "【表情】");
                    // USER_ID becomes the friend id extra. A notice is shown only when TO_USER_ID
                    // equals the current user's kind, so TO_USER_ID 7 notifies only user 7.
                    int userId = jsonObject.optInt("USER_ID", -1);
                    int toUserId = jsonObject.optInt("TO_USER_ID", 0);
                    if (this.currentUser != null && this.currentUser.getKind() == toUserId) {
                        Intent intent = new Intent(context, ChatRoomForOneContactActivity.class);
                        intent.putExtra(FriendKey.friendId.toString(), userId + "");
                        // 更新已有 PendingIntent 的 extras，使其指向当前好友
                        PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        showNotification("聊天消息", queueKey, NotificationHelper.NOTICE_ID_SYSTEM, contentIntent);
                    }
                    // Chat data is refreshed even when no notice was shown.
                    ImChatCountTask imChatCountTask = new ImChatCountTask(this);
                    imChatCountTask.execute(new String[]{""});
                } catch (JSONException e) {
                    Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
                }
            } else {
                // Unknown types start no task and post nothing.
                Log.e(PushMessageHandler.class.getSimpleName(), "不识别的QUEUE_TYPE:" + queueType);
            }
        } catch (Exception e) {
            Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
        }
		return;
	}

    /**
     * Replaces any notice with the same id. When MyApp.debugMode is set, nothing is cancelled or
     * posted.
     */
    private void showNotification(String title, String message, int noticeId, PendingIntent contentIntent) {
        if (!MyApp.debugMode) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(noticeId);

            // Vibration and sound settings live in a separate named preference file, and both
            // default to "1" when unset.
            PreferenceStore filePrefs = new PreferenceStore(context, "cardbook2_prarm_file");
            String shockPrompt = filePrefs.getStringOrDefault("p_shock_prompt", "1");
            String soundPrompt = filePrefs.getStringOrDefault("p_sound_prompt", "1");

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(R.drawable.notice_icon, title, System.currentTimeMillis());
            // Auto-cancel removes the notice once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Only the exact value "1" enables vibration or sound; "0" or "true" leaves them off.
            if ("1".equals(shockPrompt)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            if ("1".equals(soundPrompt)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            // Fills in the title, body text and tap target. The title was also passed to the
            // constructor as ticker text.
            notification.setLatestEventInfo(context, title, message, contentIntent);
            notificationManager.notify(noticeId, notification);
        }
    }

    /**
     * Shared path for pending-item pushes: it refreshes pending notices and posts a notice that
     * opens PendingItemsActivity. A missing QUEUE_KEY is logged and skips both steps.
     */
    private void showPendingNotice(JSONObject jsonObject) {
        try {
            String queueKey = jsonObject.getString("QUEUE_KEY");

            PendingItemsTask pendingItemsTask = new PendingItemsTask(this);
            pendingItemsTask.execute(new String[]{""});

            Intent intent = new Intent(context, PendingItemsActivity.class);
            PendingIntent contentIntent =  PendingIntent.getActivity(context, 0, intent, 0);

            showNotification("待处理事件", queueKey, NotificationHelper.NOTICE_ID_CHAT, contentIntent);
        } catch (JSONException e) {
            Log.e(PushMessageHandler.class.getSimpleName(), "Parse message json exception.", e);
        }
    }
}
