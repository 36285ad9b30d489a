/*
 * Runs the app's bottom-tab home screen: each tab's activity is run by the LocalActivityManager,
 * and that activity's window decor view is placed in the container. selectTab is the single
 * switching point; it redraws the news red dot, syncs the bar, then shows either the tab's page or
 * the not-logged-in panel depending on the "p_login" preference. The base-class hooks split setup:
 * initLayout creates prefs and registers the listener, initViews looks up the views, initListeners
 * wires taps, initParams reads the start tab, and initData shows it and schedules background
 * services. selectTab, initData and the back key all rely on prefs and the views, so those two
 * hooks must have run first. onResume starts a version check on a worker thread whose result comes
 * back through UpdateCheckHandler, and starts the contact and message update services when their
 * stored timestamps are more than five minutes old.
 */
package com.brarodex.app.txl.activity.home;

import android.app.AlarmManager;
import android.app.LocalActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.framework.widget.navigator.BottomNavigationBar;
import com.brarodex.a.txl.activity.calllog.CallLogActivity;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.app.txl.activity.persioncenter.PersionCenterHomePageActivity;
import com.brarodex.contacts.activity.persioncontact.PersionContactHomePageActivity;
import com.brarodex.contacts.service.CheckTxlService;
import com.brarodex.contacts.service.ContacterSyncService;
import com.brarodex.contacts.service.UpdateLinkUserService;
import com.brarodex.contacts.service.UpdateMsgService;
import com.brarodex.txl.activity.groupcontact.GroupContactExtra;
import com.brarodex.txl.activity.groupcontact.GroupContactHomePageActivity;
import com.brarodex.txl.activity.groupcontact.GroupContactListActivity;
import com.brarodex.txl.activity.news.NewsHomePageActivity;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.quanquan.R;

import app.net.codec.Dict;
import app.net.codec.Response;
import app.net.codec.RpcClient;

/**
 * app--HomePage底部主页容器页面
 * 
 */
public class HomePageActivity extends BaseExtActivity {

  // 各tab页号
  static final int _TAB_INDEX_CALLLOG = 0;
  /**
   * These indices are the values passed to bottomNav.setCurrentTab and parsed from the "page"
   * intent extra, so they must match the bar's tab order.
   */
  static final int _TAB_INDEX_CONTACT = 1;
  static final int _TAB_INDEX_GROUPCONTACT = 2;
  static final int _TAB_INDEX_NEWS = 3;
  static final int _TAB_INDEX_MYINFO = 4;

  /**
   * 底部导航条
   */
  public BottomNavigationBar bottomNav;
  /**
   * 内容容器
   */
  private RelativeLayout container;
  /**
   * 持有动态加载的不同Activity的管理器
   */
  private LocalActivityManager activityManager;
  // 各个切换页的窗口及Activity引用
  private Window callLogWindow;
  /**
   * Each window/activity pair is replaced every time its tab is shown; the activity is the
   * embedded window's context cast to the tab's class.
   */
  private CallLogActivity callLogActivity;

  private Window contactWindow;
  private PersionContactHomePageActivity contactActivity;

  private Window groupListWindow;
  private GroupContactListActivity groupListActivity;

  private Window groupHomeWindow;
  private GroupContactHomePageActivity groupHomeActivity;

  private Window newsWindow;
  private NewsHomePageActivity newsActivity;

  private Window personCenterWindow;
  private PersionCenterHomePageActivity personCenterActivity;

  /**
   * 未登录情况下显示的提醒布局
   */
  private LinearLayout noLoginLayout;
  // 提醒图片
  private ImageView introImage;
  // 提醒文字
  private TextView introText;
  // 注册按钮
  private Button registerButton;
  // 登录按钮
  private Button loginButton;

  /**
   * 当前tab页号
   */
  int currentTab = _TAB_INDEX_CONTACT;// 默认显示 "联系人" 页
  /**
   * 是否刚处于按下退出键状态。用于判断是否连续按了两次退出键
   */
  boolean exitPending = false;

  /**
   * Created with the activity on the main thread, so exitResetTask and the delayed push-service
   * start both run on the UI thread.
   */
  private Handler handler = new Handler();
  /**
   * A single instance is kept so every first back press posts the same reset task.
   */
  private Runnable exitResetTask = new ExitResetTask(this);
  PreferenceStore prefs;
  /**
   * Besides real preference changes, selectTab and onResume call this directly with key
   * "xiaohongdian" just to refresh the red dot.
   */
  private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PrefsChangeListener(this);

  /**
   * 显示通话记录页
   */
  private void showCallLogTab() {
    // Clearing first keeps only one page's view in the container; every tab branch in selectTab
    // does the same before adding its window.
    container.removeAllViews();

    Intent intent = new Intent(this, CallLogActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // The string id is the key under which activityManager keeps this embedded activity.
    callLogWindow = activityManager.startActivity("CallLogActivity", intent);
    callLogActivity = (CallLogActivity) callLogWindow.getContext();

    container.addView(callLogWindow.getDecorView());
  }

  /**
   * 显示联系人页
   */
  private void showContactTab() {
    container.removeAllViews();

    Intent intent = new Intent(this, PersionContactHomePageActivity.class).addFlags(
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    contactWindow = activityManager.startActivity("PersionContactHomePageActivity", intent);
    contactActivity = (PersionContactHomePageActivity) contactWindow.getContext();

    container.addView(contactWindow.getDecorView());
  }

  /**
   * Two-press exit: the first press sets exitPending, shows a toast and returns false; a second
   * press within 2000 ms sends the user to the home screen and returns true. Example: presses at 0
   * s and 1.5 s go home, but presses at 0 s and 2.5 s are each treated as a first press, because
   * exitResetTask cleared the flag at 2 s.
   */
  private boolean handleBackPress() {
    boolean result = false;
    if (!exitPending) {
      exitPending = true;
      Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
      handler.postDelayed(exitResetTask, 2000);
    } else {
      // The activity is not finished here; launching the launcher's main intent only moves the app
      // to the background.
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addCategory(Intent.CATEGORY_HOME);
      startActivity(intent);
      result = true;
    }
    return result;
  }

  // 软件信息
  String sysVerDesc = null;
  /**
   * Filled by checkSysUpdate on the worker thread, then read on the main thread by
   * UpdateCheckHandler and SysUpdateDialogClickListener; updateFlag stays 0 until a successful
   * reply sets it.
   */
  String sysVerName = null;
  int sysVerSize = 0;
  int updateFlag = 0;
  String updateUrl = null;

  /**
   * 检查系统更新.<br>
   * execute SysProc.updateSys
   */
  final boolean checkSysUpdate() {
    // Runs on UpdateCheckThread because the RPC blocks. It returns true only when the call's code
    // is 0 and return_code is "0", after all five version fields are set. It returns false when
    // offline, on another code or return_code, or on any exception, which is logged.
    try {
      // The network test comes first so an offline device does not stamp the check time; past it,
      // the time is saved before the RPC, so even a failed call holds off onResume's next check
      // for a minute.
      if (!NetworkUtils.isNetworkConnected(context)) {
        return false;
      }
      // 保存检测时间
      prefs.putLong("p_check_sys_ver_date", System.currentTimeMillis());
      RpcClient client = new RpcClient("https://api.example/comm");
      ContactDetail userinfo = CardbookPrefs.loadUserInfo(context);
      int user_id = 0;// 匿名用户
      // Without saved user info the request goes out with user_id 0; otherwise getKind supplies
      // the id.
      if (userinfo != null) {
        // 使用用户id.
        user_id = userinfo.getKind();
      }

      Dict params = new Dict();
      params.put("ver", 1);
      params.put("sys_ver", NetworkUtils.getVersionCode(context));// 系统版本
      params.put("sys_type", (Object) "android");// 获得android的升级信息
      params.put("user_id", user_id);

      Response response = client.call("SysProc.updateSys", params);
      // 接口调用失败
      if (response.getCode() != 0) {
        Log.i("HomePageActivity", "SysProc.updateSys接口调用失败：" + response.getCode());
        return false;
      }
      Dict data = (Dict) response.getData();
      // Any exception while reading the reply, such as the cast of the data to Dict failing, is
      // caught below and the method returns false.
      if ("0".equals(data.getRequiredString("return_code"))) {
        updateFlag = data.getIntOrZero("update_flag");
        sysVerDesc = data.getRequiredString("sys_ver_desc");
        sysVerName = data.getRequiredString("sys_ver_name");
        sysVerSize = StringUtil.toInt(data.getRequiredString("sys_ver_size"));
        updateUrl = data.getRequiredString("url");
        // The fields are complete before true is returned, and only then does UpdateCheckThread
        // post the message that makes the handler read them.
        return true;
      }
    } catch (Exception e) {
      Log.e("HomePageActivity", "SysProc.updateSys接口调用异常", e);
    }
    return false;
  }

  /**
   * 从Intent对象中读取要显示的初始页
   */
  @Override
  public final void initParams() {
    // The "page" extra is a digit string such as "2", giving currentTab 2, the group tab; an empty
    // string falls back to "1", the contact tab.
    String tabStr = AppUtils.defaultIfEmpty("" + intent.getStringExtra(HomePageIntentKey.page.toString()), "1");
    currentTab = Integer.valueOf(tabStr);
  }

  /**
   * 切换时显示不同的view
   * 
   * @param tab 页号
   */
  public final void selectTab(final int tab) {
    // The key "xiaohongdian" is not "p_login", so PrefsChangeListener only refreshes the dot and
    // does not call back into selectTab.
    prefsListener.onSharedPreferenceChanged(null, "xiaohongdian");
    currentTab = tab;
    // 如果当前也没有被选中.
    if (bottomNav.getCurrentTab() != tab) {
      bottomNav.setCurrentTab(tab);
    }

    // Only the exact string "1" counts as logged in; any other value, including a missing one,
    // takes the not-logged-in branch.
    if ("1".equals(prefs.getString("p_login"))) {
      // 已经登录
      if (noLoginLayout.getVisibility() == View.VISIBLE) {
        noLoginLayout.setVisibility(View.GONE);
      }

      if (container.getVisibility() == View.GONE) {
        container.setVisibility(View.VISIBLE);
      }

      // 切换
      if (tab == _TAB_INDEX_CALLLOG) {
        showCallLogTab();
      } else if (tab == _TAB_INDEX_CONTACT) {
        showContactTab();
      } else if (tab == _TAB_INDEX_GROUPCONTACT) {
        // The group tab has two pages chosen by "group_contact_home_page_tag": "b" opens the group
        // list for the stored group id (default "-1"), and any other value (default "a") opens the
        // group home page. The back key resets "b" to "a".
        container.removeAllViews();
        String tag = prefs.getStringOrDefault("group_contact_home_page_tag", "a");
        String groupId = prefs.getStringOrDefault("group_contact_groupid", "-1");
        AppLog.debug("HomePageActivity", "tag=" + tag);
        AppLog.debug("HomePageActivity", "groupId=" + groupId);
        if ("b".equals(tag)) {
          Intent intent = new Intent(this, GroupContactListActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          intent.putExtra(GroupContactExtra.groupID.toString(), "" + groupId);
          groupListWindow = activityManager.startActivity("GroupContactListActivity", intent);
          groupListActivity = (GroupContactListActivity) groupListWindow.getContext();
          container.addView(groupListWindow.getDecorView());
        } else {
          groupHomeWindow = activityManager.startActivity("GroupContactHomePageActivity",
              new Intent(this, GroupContactHomePageActivity.class).addFlags(
                  Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
          groupHomeActivity = (GroupContactHomePageActivity) groupHomeWindow.getContext();
          container.addView(groupHomeWindow.getDecorView());
        }
      } else if (tab == _TAB_INDEX_NEWS) {
        // 重置当前Activity
        container.removeAllViews();
        newsWindow = activityManager.startActivity("NewsHomePageActivity",
            new Intent(this, NewsHomePageActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        newsActivity = (NewsHomePageActivity) newsWindow.getContext();
        container.addView(newsWindow.getDecorView());
      } else if (tab == _TAB_INDEX_MYINFO) {
        container.removeAllViews();

        personCenterWindow = activityManager.startActivity("persionCenterHomePageActivity",
            new Intent(this, PersionCenterHomePageActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        personCenterActivity = (PersionCenterHomePageActivity) personCenterWindow.getContext();
        container.addView(personCenterWindow.getDecorView());
      } else {
        // Any index outside 0–4 shows the contact page.
        showContactTab();
      }
    } else {// 未登录
      // When logged out, the call log and contact tabs still show their pages under the intro
      // text, while the group, news and personal tabs hide the container and show only the intro
      // image and text. Tapping that image opens the login prompt.
      if (noLoginLayout.getVisibility() == View.GONE) {
        noLoginLayout.setVisibility(View.VISIBLE);
      }
      if (tab == _TAB_INDEX_CALLLOG) {
        if (container.getVisibility() == View.GONE) {
          container.setVisibility(View.VISIBLE);
        }
        // INVISIBLE hides the image but keeps its space in the layout; GONE on the container
        // removes it from the layout entirely.
        introImage.setVisibility(View.INVISIBLE);
        introText.setText("登录卡簿账号，让联系人永不丢失");
        showCallLogTab();
      } else if (tab == _TAB_INDEX_CONTACT) {
        if (container.getVisibility() == View.GONE) {
          container.setVisibility(View.VISIBLE);
        }
        introImage.setVisibility(View.INVISIBLE);
        introText.setText("登录卡簿账号，联系人信息变更实时同步");
        showContactTab();
      } else if (tab == _TAB_INDEX_GROUPCONTACT) {
        if (container.getVisibility() == View.VISIBLE) {
          container.setVisibility(View.GONE);
        }
        introImage.setVisibility(View.VISIBLE);
        introText.setText("登录卡簿账号，共享群组号码簿，安全免维护");
        introImage.setImageResource(R.drawable.qunzu);
      } else if (tab == _TAB_INDEX_NEWS) {
        if (container.getVisibility() == View.VISIBLE) {
          container.setVisibility(View.GONE);
        }
        introImage.setVisibility(View.VISIBLE);
        introText.setText("登录卡簿账号，联系人/群组信息变更同步知晓");
        introImage.setImageResource(R.drawable.xiaoxi);
      } else if (tab == _TAB_INDEX_MYINFO) {
        if (container.getVisibility() == View.VISIBLE) {
          container.setVisibility(View.GONE);
        }
        introImage.setVisibility(View.VISIBLE);
        introText.setText("卡簿通讯录，贴心应用，好用实用");
        introImage.setImageResource(R.drawable.geren);
      } else {
        if (container.getVisibility() == View.GONE) {
          container.setVisibility(View.VISIBLE);
        }
        introImage.setVisibility(View.INVISIBLE);
        introText.setText("");
        showContactTab();
      }
    }
  }

  @Override
  public final void initLayout() {
    // prefs and its listener are created here; the listener is removed again in onDestroy.
    setContentView(R.layout.home_page_ui);
    activityManager = this.getLocalActivityManager();
    prefs = new PreferenceStore(this, "cardbook2_prarm_file");
    prefs.registerListener(prefsListener);
  }

  @Override
  public final void initViews() {
    // selectTab and initListeners use these views without null checks, so this lookup must run
    // before both.
    container = (RelativeLayout) findViewById(R.id.home_page_RelativeLayout_container);
    bottomNav = (BottomNavigationBar) findViewById(R.id.home_page_BottomNavigationBar);
    noLoginLayout = (LinearLayout) findViewById(R.id.home_page_LinearLayout_no_login);
    introImage = (ImageView) findViewById(R.id.home_page_ImageView_intro);
    introText = (TextView) findViewById(R.id.home_page_TextView_intro);
    registerButton = (Button) findViewById(R.id.home_page_Button_register);
    loginButton = (Button) findViewById(R.id.home_page_Button_login);
  }

  /**
   * Wires taps: bar tabs go through NavigatorTabListener to selectTab, the two buttons open the
   * register and login screens, and the intro image opens the login prompt dialog.
   */
  @Override
  public final void initListeners() {
    // 默认先设置监听selectTab
    bottomNav.setTabListener(new NavigatorTabListener(this));
    // 点击注册
    registerButton.setOnClickListener(new RegisterClickListener(this));
    // 点击登录
    loginButton.setOnClickListener(new LoginClickListener(this));
    // 点击introImage弹出登录提示
    introImage.setOnClickListener(new LoginPromptClickListener(this));
  }

  @Override
  public final void afterInit() {
  }

  /**
   * Only the first back key-down (repeat count 0) is handled here; key-ups, repeats, HOME and all
   * other keys go to the default dispatch.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean result = false;

    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
        && event.getAction() == KeyEvent.ACTION_DOWN) {
      // On the group list page ("b"), back returns to the group home page instead of starting the
      // exit sequence, and false is returned.
      if (currentTab == _TAB_INDEX_GROUPCONTACT) {
        String tag = prefs.getStringOrDefault("group_contact_home_page_tag", "a").trim();
        if ("b".equals(tag)) {
          // 还原到start页面
          prefs.putString("group_contact_home_page_tag", "a");
          // selectTab now reads "a" and shows the group home page.
          this.selectTab(currentTab);
          result = false;
        } else {
          result = handleBackPress();
        }
      } else {
        result = handleBackPress();
      }
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
      result = super.dispatchKeyEvent(event);
    } else {
      result = super.dispatchKeyEvent(event);
    }
    return result;
  }

  /**
   * 显示当前页并启动后台服务.
   */
  @Override
  public final void initData() {
    // Shows the tab chosen by initParams, then schedules CheckTxlService through AlarmManager.
    selectTab(currentTab);

    // 开启 CheckTxlService
    // 一开始就调用 CheckTxlService
    Intent intent = new Intent(context, CheckTxlService.class);
    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
    // 3秒之后开始
    long triggerAtTime = SystemClock.elapsedRealtime() + 3 * 1000;
    // 选择的定时器的类型为ELAPSED_REALTIME_WAKEUP 表示基于时间操作,且唤醒手机CPU,将闹钟添加到AlarmManager中
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // cancel removes any alarm set with an equal PendingIntent (same service intent, request code
    // 0), so repeated initData calls leave one schedule. Example: the first run is elapsedRealtime
    // + 3000 ms, then every 600000 ms.
    alarmManager.cancel(pendingIntent);
    Log.i("HomePageActivity", "启动 CheckTxlService");
    alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, 10 * 60 * 1000,
        pendingIntent);// 10分钟发一次

    // 推送服务
    Runnable checkRunnable = new PushServiceStarter(this);
    // 延迟20秒再启动推送服务
    handler.postDelayed(checkRunnable, 20000);
    // ContacterSyncService starts at once, while the push-service starter waits 20000 ms on the
    // main-thread handler.
    startService(new Intent(context, ContacterSyncService.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This pairs with the registration in initLayout, so the destroyed activity stops receiving
    // preference changes.
    prefs.unregisterListener(prefsListener);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so initParams sees the new extra; the page is not switched
    // here.
    this.intent = intent;
    initParams();
  }

  @Override
  protected void onResume() {
    // The group tab is rebuilt on every resume so the shown page follows the current
    // "group_contact_home_page_tag" value.
    super.onResume();
    AppLog.debug("HomePageActivity", "onResume");

    // 通讯群
    if (currentTab == _TAB_INDEX_GROUPCONTACT) {
      selectTab(currentTab);
    }

    // 系统更新
    long lastCheck = prefs.getLong("p_check_sys_ver_date");
    // A check runs when more than 60000 ms have passed since the stored date. UpdateCheckHandler
    // may store 00:00:01 of the next day; the difference then stays negative and no check runs
    // until just after 00:01:01.
    if (System.currentTimeMillis() - lastCheck > 60 * 1000) {
      // The thread performs the blocking check; a successful result comes back to the main thread
      // through its handler.
      new UpdateCheckThread(HomePageActivity.this).start();
    }

    // 通讯录更新
    // 检查通讯录是否有更新
    long updateDate = prefs.getLong("p_user_check_date");
    boolean isLogin = "1".equals(prefs.getString("p_login"));
    // Both service starts need a login and a stored timestamp more than 300000 ms old.
    if (System.currentTimeMillis() - updateDate > 5 * 60 * 1000 && isLogin) {
      startService(new Intent(context, UpdateLinkUserService.class));
    }

    // 信息更新
    long updateMsgDate = prefs.getLong("p_update_msg_date");
    isLogin = "1".equals(prefs.getString("p_login"));
    if (System.currentTimeMillis() - updateMsgDate > 5 * 60 * 1000 && isLogin) {
      startService(new Intent(context, UpdateMsgService.class));
    }
    // 刷新小红点
    prefsListener.onSharedPreferenceChanged(null, "xiaohongdian");
  }

}
