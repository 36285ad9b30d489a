/*
 * Reacts to changes in the home page's PreferenceStore and to direct calls from HomePageActivity.
 * A change of "p_login" redraws the current tab, and every call recomputes the news red dot on the
 * bottom bar. While logged in, the dot shows if any chat count or any of six stored counters is
 * positive; otherwise, or when logged out, it is hidden.
 */
package com.brarodex.app.txl.activity.home;

import android.content.SharedPreferences;
import android.view.View;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.txl.common.ChatCountStore;

class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  final HomePageActivity activity;

  PrefsChangeListener(HomePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences spf, String key) {
    AppLog.debug("HomePageActivity", "ChangeListener key=" + key);
    if ("p_login".equals(key)) { // clear() reports a null key
      // selectTab calls back into this listener only with "xiaohongdian", so this call does not
      // recurse.
      activity.selectTab(activity.currentTab);
    }
    // 显示消息的小红点
    if ("1".equals(activity.prefs.getString("p_login"))) {
      // 获取所有的有新消息的好友个数
      // 聊天消息

      ChatCountStore rdu = new ChatCountStore(activity);
      // The loop returns on the first positive count; zero, null or negative counts hide the dot
      // and move on. Example: counts {0, 3} first hide the dot, then show it and return.
      for (Integer count : rdu.getChatCounts().values()) {
        if (count != null && count != 0) {
          if (count > 0) {

            activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
            return;
          }
          activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);
        } else {
          activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);
        }
      }
      // 系统消息
      Integer num = Integer.valueOf(("" + activity.prefs.getInt("p_sys_notice_num")).trim());
      if (num > 0) {
        activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
        return;
      }

      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);

      num = Integer.valueOf(("" + activity.prefs.getInt("p_apply_notice_num")).trim());
      if (num > 0) {
        activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
        return;
      }

      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);

      num = Integer.valueOf(("" + activity.prefs.getInt("p_group_logs_num")).trim());
      if (num > 0) {
        activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
        return;
      }

      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);

      num = Integer.valueOf(("" + activity.prefs.getInt("p_new_user_num")).trim());
      if (num > 0) {
        activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
        return;
      }

      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);

      num = Integer.valueOf(("" + activity.prefs.getInt("p_change_user_num")).trim());
      if (num > 0) {
        activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
        return;
      }

      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);

      num = Integer.valueOf(("" + activity.prefs.getInt("p_im_chat_new")).trim());
      if (num > 0) {
        activity.bottomNav.newsDot.setVisibility(View.VISIBLE);
        return;
      }

      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);
    } else {
      // Logged-out users never see the dot.
      activity.bottomNav.newsDot.setVisibility(View.INVISIBLE);
    }
  }
}
