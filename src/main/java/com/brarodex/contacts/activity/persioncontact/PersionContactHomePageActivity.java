/*
 * Drives the personal contacts home screen: a contact list with an A–Z letter navigator and a
 * search box, plus a group list in a drawer on the right edge. initLayout, initViews,
 * initListeners and initData build the screen and must run in that order, because later steps use
 * the footers, adapters and views made by earlier ones. Each onResume refreshes the backup warning
 * banner, reloads data through loadContacts and starts listening for preference changes; onPause
 * stops the banner scroller and the listener. Results from the contact chooser come back through
 * onActivityResult, which either starts a group-member task or opens the SMS composer with the
 * chosen numbers.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;
import com.brarodex.a.framework.widget.drawer.DrawerSide;
import com.brarodex.framework.widget.navigator.LetterNavigator;
import com.brarodex.a.framework.widget.scroll.AutoScroller;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.StringChoosePopup;
import com.brarodex.quanquan.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class PersionContactHomePageActivity extends BaseExtActivity {

	static String TAG = "PersionContactHomePageActivity";
	ContactListAdapter contactAdapter;
	GroupListAdapter groupSortAdapter;
	GroupDataManager contactSyncer;
	RefreshHandler handler;
	HideLetterHintRunnable contactLoader;
	DatabaseHelper contactDbHelper;
	ProgressDialog progressDialog = null;// 公用等待对话框
	private RelativeLayout contactFootView,groupSortFootView;// 联系人列表与分组列表的尾布局
	private Button showGroupButton,newGroupButton;// 第二个是添加新分组

	DrawerLayoutB slideMenu;// 划出菜单

	private AutoScroller adScroller = null;// 滚动广告条

	LinearLayout noDataLayout;
	private TextView scrollAdTextView;// 滚动广告文本
	private HorizontalScrollView scrollAdView;// 滚动广告控件
	private ListView groupSortListView;// 分组名列表控件
	ListView contactListView;// 联系人列表控件
	private Button addContactButton;
	ArrayList<HashMap<String, String>> sortedContacts = new ArrayList();
	LetterNavigator letterNavigator;// A~Z导航器
	Button menuButton;// 菜单按钮
	EditText searchEditText;// 搜索用文本编辑框
	Button sideGroupButton;
	ArrayList<HashMap<String, String>> selectedContacts;// 选中的联系人，来自返回结果
	HashMap<String, Integer> letterIndex = new HashMap();// A~Z的导航信息

	private PreferenceStore prefs = null;// 偏好文件管理器
	private PopupWindow popupWindow = null;
	int contactCount = 0;
	int groupCount = 0;
	TextView overlayView;// 导航时显示所选字母的浮动文本
	/**
	 * Source for the contact count in setGroupHint and for the letter index; each entry is a map
	 * read by key, such as py_q.
	 */
	ArrayList<HashMap<String, String>> contactList = new ArrayList();
	ArrayList<HashMap<String, String>> searchResults = new ArrayList();
	int sortIndex = 0;

	private long lastClickTime = -1L;

	String queryText = "";

	String endTag = "end";
	String allLabel = "全部";// 全部数据标签

	/**
	 * 创建字母导航时显示所选字母的浮动文本，并加到窗口上
	 */
	static void createOverlay(PersionContactHomePageActivity activity) {
		// Inflated with no parent because it is added straight to the window below, not to this
		// activity's layout.
		activity.overlayView = (TextView) LayoutInflater.from(activity)
				.inflate(R.layout.overlay, null);
		activity.overlayView.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so the floating letter never takes input from the list
		// beneath it; the translucent format lets it draw over the content.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) activity.getSystemService("window");
		// Added to the window manager rather than the layout, so onDestroy has to remove it again.
		wm.addView(activity.overlayView, params);
	}

	/**
	 * 在菜单按钮下弹出操作菜单
	 */
	static void showMenuPopup(PersionContactHomePageActivity activity) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity.context)
				.inflate(R.layout.choose_ui, null);
		StringChoosePopup popup = new StringChoosePopup(layout, activity.getResources()
				.getDimensionPixelSize(R.dimen.dimen_choose_pop_width));
		String[] items = { "新建联系人", "群发短信", "删除联系人", "邀请加入卡簿", "管理分组" };
		popup.showWithItems(activity.menuButton, items);
		popup.setListener(new ContactActionMenuListener(activity));
	}

	/**
	 * 清空搜索框，并把分组名（按GBK超过16字节时截短）和联系人数设为提示文本
	 */
	static void setGroupHint(PersionContactHomePageActivity activity, String groupName) {
		int end = 8;
		activity.searchEditText.setText("");
		// Names of up to 8 characters are shown whole; in GBK each character takes one or two
		// bytes, so 8 characters never exceed 16 bytes.
		if (groupName != null && groupName.length() > 8) {
			try {
				// Grows the prefix one character at a time until its GBK size reaches 16 bytes.
				// Example: a 10-character Chinese name reaches 16 bytes at 8 characters and
				// becomes those 8 plus "..."; a 20-letter ASCII name grows to 16 letters first. If
				// the whole name stays under 16 bytes, end passes its length and the name is left
				// as it is.
				while (end <= groupName.length()) {
					String prefix = groupName.substring(0, end);
					int byteLength = prefix.getBytes("gbk").length;
					if (byteLength < 16) {
						end++;
						continue;
					}
					if (byteLength == 16) {
						groupName = prefix + "...";
						break;
					}
					// The last character pushed the size from 15 to 17 bytes, so it is dropped,
					// leaving 15 bytes plus the ellipsis.
					end--;
					groupName = groupName.substring(0, end) + "...";
					break;
				}
			} catch (UnsupportedEncodingException e) {
				// GBK is not one of the charsets every Java runtime must provide; if it is
				// missing, the name stays unshortened.
				e.printStackTrace();
			}
		}
		// The count comes from contactList, so that list must be filled before this is called.
		activity.searchEditText.setHint(groupName + " - "
				+ activity.contactList.size() + " 个联系人");
	}

	/**
	 * 按拼音首字母建立字母到列表位置的索引，非A-Z归入#；倒序遍历使每个字母指向首个位置
	 */
	static void buildLetterIndex(PersionContactHomePageActivity activity) {
		// A new map replaces the old one, so letters from a previous list do not linger.
		activity.letterIndex = new HashMap<String, Integer>();
		// Example: positions 0 "an", 1 "ao", 2 "bo"; going 2, 1, 0 sets B to 2, then A to 1, then
		// overwrites A with 0.
		for (int i = activity.contactList.size() - 1; i >= 0; i--) {
			String pinyin = StringUtil.decodeText(activity.contactList.get(i).get("py_q"));
			String letter;
			if (pinyin != null && pinyin.length() != 0) {
				letter = pinyin.substring(0, 1).toUpperCase();
				// After upper-casing, anything outside A–Z, such as a digit or a non-Latin
				// character, falls under #.
				if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
					letter = "#";
				}
			} else {
				letter = "#";
			}
			activity.letterIndex.put(letter, i);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code; op in the returned data tells which
		// action finished.
		switch (resultCode) {
		case 1:
			String op = data.getStringExtra("op");
			selectedContacts = (ArrayList) data
					.getSerializableExtra("lxr");
			if ("add_zu_lxr".equals(op)) {
				new AddGroupMembersTask(this, (byte) 0).execute(new String[] { "" });
			} else if ("del_lxr".equals(op)) {
				new RemoveGroupMembersTask(this, (byte) 0).execute(new String[0]);
			} else if (("all_send_sms".equals(op))
					|| ("zu_send_sms".equals(op))
					|| ("send_invite".equals(op))) {// 群发短信或邀请，都是发短信方式
				// Nothing is sent for a null or empty selection.
				if ((selectedContacts != null) && (selectedContacts.size() > 0)) {
					String separator = CardbookPrefs.getSmsSeparator(context);
					String mobile = "";
					// Each number is added with the configured separator in front of it; contacts
					// whose decoded number is empty are skipped.
					for (HashMap contact : selectedContacts) {
						String num = StringUtil.decodeText(
								(String) contact.get("number"));
						if (num.length() > 0) {
							mobile = mobile + separator + num;
						}
					}
					// The string starts with the separator, and substring(1) removes its first
					// character. Example: separator ";" and numbers 123 and 456 build ";123;456",
					// which becomes "123;456".
					if (mobile.length() > 1) {
						mobile = mobile.substring(1);
						// A VIEW intent with the SMS MIME type opens a messaging composer with the
						// address extra filled in; the invite case also fills sms_body with the
						// share text.
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.putExtra("address", mobile);
						if ("send_invite".equals(op)) {
							intent.putExtra("sms_body",
									CardbookPrefs.getSmsShareText(context));
						}
						intent.setType("vnd.android-dir/mms-sms");
						startActivity(intent);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void initParams() {
	}

	@Override
	public final void initLayout() {
		this.setContentView(R.layout.persion_contact_homepage_ui);
		contactFootView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.group_contact_listview_foot_item, null);
		groupSortFootView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.group_sort_listview_foot_item, null);
		contactAdapter = new ContactListAdapter(this);// 联系人列表控件的适配器
		groupSortAdapter = new GroupListAdapter(this);// 分组列表控件的适配器
		contactSyncer = new GroupDataManager(this);
		handler = new RefreshHandler(this);// 首页界面所用handler
		contactLoader = new HideLetterHintRunnable(this, (byte) 0);
		prefs = new PreferenceStore(context);// 偏好配置文件
		contactDbHelper = new DatabaseHelper(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);// 设置是否可以按退回按键取消
		progressDialog.setMessage("正在处理...");
		// Posted rather than called, so RefreshRunnable runs later from the handler's queue
		// instead of inside initLayout.
		handler.post(new RefreshRunnable(this));
	}

	@Override
	public final void initViews() {
		/* 内容控件 */
		contactListView = (ListView) findViewById(R.id.persion_contact_homepage_ui_ListView_contact);// 联系人列表
		groupSortListView = (ListView) findViewById(R.id.persion_contact_homepage_ui_ListView_group_sort);// 分组列表
		letterNavigator = (LetterNavigator) findViewById(R.id.persion_contact_homepage_ui_LetterNavigator);// 字母导航菜单
		slideMenu = (DrawerLayoutB) findViewById(R.id.persion_contact_homepage_ui_DrawerLayoutB_slide_menu);
		/* 菜单 */
		menuButton = (Button) findViewById(R.id.btn_menu);
		showGroupButton = (Button) findViewById(R.id.btn_show_zu);
		// This button belongs to the footer inflated in initLayout, so initLayout must run
		// before initViews.
		newGroupButton = (Button) groupSortFootView
				.findViewById(R.id.group_sort_listview_foot_item_Button_new_group);
		sideGroupButton = (Button) findViewById(R.id.persion_contact_homepage_ui_Button_side_zu);
		addContactButton = (Button)findViewById(R.id.btn_add_lxr);
		/* 搜索栏 */
		searchEditText = (EditText) findViewById(R.id.et_query);
		/* 其他配置 */
		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		scrollAdTextView = (TextView) findViewById(R.id.tv_scroll_ad);
		scrollAdView = (HorizontalScrollView) findViewById(R.id.hsv_scroll_ad);
	}

	@Override
	public final void initListeners() {
		letterNavigator.setLetterListener(new LetterNavListener(this, (byte) 0));// 字母导航
		menuButton.setOnClickListener(new RefreshClickListener(this));
		newGroupButton.setOnClickListener(new AddGroupClickListener(this));// 添加分组
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		contactListView
				.setOnScrollListener(new ListScrollListener(this));
		sideGroupButton.setOnClickListener(new ShowSideMenuClickListener(this));
		slideMenu.setListener(new DrawerStateListener(this));
		scrollAdTextView.setOnClickListener(new OpenTxlBackClickListener(this));
		addContactButton.setOnClickListener(new AddContactClickListener(this));
	}

	@Override
	public final void initData() {
		// Footers are added before setAdapter because older Android versions reject addFooterView
		// once a ListView has an adapter.
		contactListView.addFooterView(contactFootView);
		groupSortListView.addFooterView(groupSortFootView);
		contactListView.setAdapter(contactAdapter);
		groupSortListView.setAdapter(groupSortAdapter);
		// The group drawer opens from the right edge, with its margin taken in pixels from a
		// dimension resource.
		slideMenu.setEdge(DrawerSide.right);
		slideMenu.setMargin(getResources().getDimensionPixelSize(R.dimen.dimen_contact_collapse_show_body_width));
	}

	@Override
	public final void afterInit() {
	}

	public final void loadContacts() {
		// Message 1 goes through the shared handler before the group load starts in a
		// GroupLoadTask.
		handler.sendEmptyMessage(1);
		new GroupLoadTask(this, (byte) 0).execute(new String[] { "" });
		searchEditText.clearFocus();
	}

	/**
	 * Builds a run of spaces at least one screen wide: it starts from 22 spaces and adds two at a
	 * time, re-measuring with the banner's Paint, until the measured width reaches the screen
	 * width in pixels. Example: if a space measures 5 px on a 720 px screen, 22 spaces give 110 px
	 * and the loop stops at 144 spaces, exactly 720 px.
	 */
	private String buildPaddingText(Paint paint) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		StringBuffer sb = new StringBuffer("                      ");
		int strWidth = (int) paint.measureText(sb.toString());
		while (strWidth < screenWidth) {
			sb.append("  ");
			strWidth = (int) paint.measureText(sb.toString());
		}
		return sb.toString();
	}

	/**
	 * Shows the scrolling backup warning only when p_login is "1" and p_bk_prompt is 1 or 2, and
	 * picks the message by that value; in every other case both the text and its scroll view are
	 * hidden.
	 */
	final void updateSyncWarning() {
		String loginStatus = prefs.getStringWithDefault("p_login",
				"0");// 登录状态
		if (!"1".equals(loginStatus)) {
			scrollAdTextView.setVisibility(View.GONE);
			scrollAdView.setVisibility(View.GONE);
		} else {
			int bkPrompt = prefs.getInt("p_bk_prompt");// 读备份提示标志
			if (bkPrompt == 1) {
				Paint paint = this.scrollAdTextView.getPaint();
				// Padding on both sides puts at least a screen width of blank before and after the
				// message inside the scroll view.
				String padding = buildPaddingText(paint);// 多余空格
				String text = padding + "温馨提示：检测到您更换了手机登录卡簿通讯录，"
						+ "为了避免联系人数据丢失，请及时备份。" + padding;
				this.scrollAdTextView.setText(text);// 设置提示文本
				this.scrollAdTextView.setVisibility(View.VISIBLE);// 显示滚动广告条提示
				this.scrollAdView.setVisibility(View.VISIBLE);
				// The scroller gets the measured width of the whole padded text and shares this
				// activity's handler.
				int textWidth = (int) paint.measureText(text);// 测算文本宽度
				// Each call stores a new scroller in adScroller, and onPause stops whichever one
				// is stored there.
				this.adScroller = new AutoScroller(this.handler,
						this.scrollAdView, textWidth);
				this.adScroller.start();// 启动自动滚动
			} else if (bkPrompt == 2) {
				Paint paint = this.scrollAdTextView.getPaint();
				String padding = buildPaddingText(paint);// 多余空格
				String text = padding + "温馨提示：当前本地通讯录与卡簿云端数据不一致，"
						+ "为了避免联系人数据丢失，请及时备份。" + padding;
				this.scrollAdTextView.setText(text);// 设置提示文本
				this.scrollAdTextView.setVisibility(View.VISIBLE);// 显示滚动广告条提示
				this.scrollAdView.setVisibility(View.VISIBLE);
				int textWidth = (int) paint.measureText(text);// 测算文本宽度
				this.adScroller = new AutoScroller(this.handler,
						this.scrollAdView, textWidth);
				this.adScroller.start();// 启动自动滚动
			} else {
				this.scrollAdTextView.setVisibility(View.GONE);// 隐藏滚动广告条提示
				this.scrollAdView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// overlayView is set only by createOverlay, which adds it to the window, so it is removed
		// from the window manager here when it exists.
		if (this.overlayView != null) {
			WindowManager wm = (WindowManager) getSystemService("window");
			wm.removeViewImmediate(this.overlayView);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Still null if updateSyncWarning has never started a banner.
		if (this.adScroller != null) {
			this.adScroller.stop();
		}
		// Pairs with the register call in onResume, so preference changes are heard only between
		// onResume and onPause.
		this.prefs.unregisterListener(this.prefsChangeListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// -1 matches no row position, so no row keeps the state stored for a position.
		this.contactAdapter.expandedPosition = -1;
		AppLog.debug(TAG, "onResume");
		updateSyncWarning();
		loadContacts();
		this.prefs.registerListener(this.prefsChangeListener);
	}
	/**
	 * 偏好设置变化的监听器
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener = new PreferenceChangeListener(
			this);
}
