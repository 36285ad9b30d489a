/*
 * Shows the contacts of one group as a letter-indexed list, with a right-side drawer of the
 * group's sub-groups ("zu") that narrows the list. The base activity's hooks build the layout,
 * views, listeners and data in turn. When the stored home-page tag is "b", onResume reloads the
 * sub-group list, the chosen sub-group's contacts and the letter index from local storage. It also
 * starts a network sync when the list is empty or the last refresh is older than refreshMinutes,
 * and onRequestFinished repeats the reload when the sync reports back. Fields such as contacts,
 * zuList, selectedZuId and letterIndex are shared with the listener, handler and adapter classes
 * that each receive this activity.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.widget.drawer.DrawerLayoutB;
import com.brarodex.a.framework.widget.drawer.DrawerSide;
import com.brarodex.framework.widget.navigator.LetterNavigator;
import com.brarodex.app.txl.activity.home.HomePageActivity;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.ChatCountStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.StringChoosePopup;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupContactListActivity extends BaseExtActivity {
	static String TAG = GroupContactListActivity.class.getSimpleName();
	private GroupListAdapter sortAdapter;
	private RelativeLayout sortFootView;
	private RelativeLayout contactFootView;

	private LinearLayout titleLayout;
	ImageView titleImage;
	private TextView titleText;
	private TextView chatNumPrompt;
	private Button newGroupButton;
	private Button chatButton;
	private ListView groupSortListView;

	Button menuButton;
	Button sideZuButton;
	DrawerLayoutB drawerLayout;
	LetterNavigator letterNavigator;
	ListView contactListView;
	EditText queryEdit;
	RelativeLayout noDataLayout;
	TextView overlayText;

	HomePageActivity homePage;
	private ChatCountStore chatNumCounter;
	GroupDataManager titleHelper;

	private Button backButton;
	GroupContactListManager groupManager;
	private GroupContactHomePageManager loadingHelper;

	GroupContactHandler uiHandler;
	HideLetterRunnable listTouchListener;

	ContactDetail accountInfo; // 用户信息
	String groupId;

	GroupContactListAdapter contactAdapter;

	// 最近一次刷新时间
	private long lastRefreshTime = 0;

	int currentIndex = 0;
	PreferenceStore prefs;

	/**
	 * An empty id stands for the synthetic "全部" (all) row that loadZuList puts first, so queries
	 * cover the whole group.
	 */
	String selectedZuId = "";
	String selectedZuName = "全部";

	/**
	 * Each row holds "zu_id" and "zu_name"; after loadZuList, position 0 is always the all row
	 * with an empty id.
	 */
	ArrayList<HashMap<String, String>> zuList;
	/**
	 * After every reload, contacts and filteredContacts refer to the same list, and
	 * buildLetterIndex reads contacts.
	 */
	ArrayList<HashMap<String, String>> contacts;
	ArrayList<HashMap<String, String>> filteredContacts;

	/**
	 * Maps an uppercase letter, or "#", to the first list position whose pinyin starts with it.
	 */
	HashMap<String, Integer> letterIndex;
	String endMarker = "end";

	public Integer lastIndex = null;
	/**
	 * The refresh window in minutes; at 1 the threshold in onResume is 1 * 60 * 1000 = 60000 ms.
	 */
	float refreshMinutes = 1;

	/**
	 * The chosen number is handled by CallDialogListener, which gets the same array, so items and
	 * numbers share indexes.
	 */
	static void showDialDialog(GroupContactListActivity activity, String[] numbers) {
		new AlertDialog.Builder(activity.context).setTitle("拨号")
				.setItems(numbers, new CallDialogListener(activity, numbers)).show();
	}

	static void showSmsDialog(GroupContactListActivity activity, String[] numbers) {
		new AlertDialog.Builder(activity.context).setTitle("发短信")
				.setItems(numbers, new SmsDialogListener(activity, numbers)).show();
	}

	/**
	 * 创建字母导航的浮层
	 */
	static void createOverlay(GroupContactListActivity activity) {
		// The overlay starts invisible and is added straight to the window, so it floats above the
		// list instead of joining the layout.
		activity.overlayText = (TextView) LayoutInflater.from(activity).inflate(
				R.layout.overlay, null);
		activity.overlayText.setVisibility(View.INVISIBLE);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let touches and key input pass through to the
		// list beneath the overlay.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		// A failed addView is only logged; overlayText then has no parent, which onDestroy checks
		// before removing it.
		try {
			windowManager.addView(activity.overlayText, params);
		} catch (Exception e) {
			AppLog.error(TAG, e.getMessage());
		}
	}

	static void showMenuPopup(GroupContactListActivity activity) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity.context)
				.inflate(R.layout.choose_ui, null);
		StringChoosePopup popup = new StringChoosePopup(layout, activity.getResources()
				.getDimensionPixelSize(R.dimen.dimen_choose_pop_width));
		// The two arrays differ only in the third entry: "管理群组" when isGroupCardOfUser holds for
		// this group and the user's kind, otherwise "邀请加入群组".
		String[] items = activity.groupManager.isGroupCardOfUser(activity.groupId,
				"" + activity.accountInfo.getKind())
				? new String[] { "群发短信", "分享卡簿群组信息", "管理群组", "群组信息", "刷新" }
				: new String[] { "群发短信", "分享卡簿群组信息", "邀请加入群组", "群组信息", "刷新" };
		popup.showWithItems(activity.menuButton, items);
		popup.setListener(new ListItemSelectListener(activity));
	}

	/**
	 * Opens an InputDialog; GroupCreateCallback gets both the activity and the dialog. The
	 * new-group footer button reaches this through FilterClickListener.
	 */
	static void onFilterClick(GroupContactListActivity activity) {
		InputDialog dialog = new InputDialog(activity);
		dialog.show();
		dialog.setCallback(new GroupCreateCallback(activity, dialog));
	}

	@Override
	public final void initParams() {
		// The group id comes from the intent under the name of GroupContactExtra.groupID;
		// onNewIntent swaps the intent before calling this again.
		String key = GroupContactExtra.groupID.toString();
		groupId = intent.getStringExtra(key);
		AppLog.debug(TAG, "groupId=" + groupId);
	}

	@Override
	public final void onRequestFinished(String message) {
		super.onRequestFinished(message);
		// 刷新本地群通信录完成
		if ("GroupContactListManager.updateGroupTxl".equals(message)) {
			// An empty sub-group id loads all of the group's local contacts; otherwise only that
			// sub-group's contacts are loaded.
			if (AppUtils.isEmptyString(selectedZuId)) {
				filteredContacts = groupManager.getLocalOneGroupContacts(groupId);
			} else {
				filteredContacts = groupManager.getGroupContactsInZu(groupId, selectedZuId);
			}
			// contacts must be set before buildLetterIndex, which reads it; otherwise the index
			// would point into the previous list.
			contacts = filteredContacts;
			buildLetterIndex();
			contactAdapter.notifyDataSetChanged();

			queryEdit.setText("");
			// The hint carries the sub-group name and count, for example "全部 - 12 个联系人".
			queryEdit.setHint(selectedZuName + " - " + contacts.size() + " 个联系人");
			loadZuList();

		} else if ("GroupContactListManager.editGroupCardFromNet".equals(message)) {
			groupManager.startSyncGroup(true, Integer.valueOf(groupId.trim()));
		}

		// The empty-state layout is updated for every finished request except MY_GROUP_TAG, based
		// on the current contacts size.
		if (!GroupContactHomePageManager.MY_GROUP_TAG.equals(message)) {
			if (contacts.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Fetches the local sub-groups and inserts an all row with id "" at position 0, so getZuName
	 * maps "" to "全部" and the drawer always lists it first.
	 */
	private void loadZuList() {
		Log.v("GroupContactListManager", "getGroupZu groupID=" + groupId);
		ArrayList<HashMap<String, String>> groupZuList = groupManager
				.getLocalGroupZuList(groupId);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("zu_name", "全部");
		map.put("zu_id", "");
		groupZuList.add(0, map);
		zuList = groupZuList;
		sortAdapter.notifyDataSetChanged();
	}

	/**
	 * Walks the list from the end to the start, so a later put for the same letter overwrites it
	 * with a smaller position. For pinyin "an", "bo", "ai" at 0, 1 and 2: A→2, then B→1, then A→0,
	 * giving A→0 and B→1.
	 */
	private void buildLetterIndex() {
		letterIndex = new HashMap<String, Integer>();
		for (int i = contacts.size() - 1; i >= 0; --i) {
			HashMap<String, String> contact = contacts.get(i);
			// 名字全拼
			String username = StringUtil.decodeText(contact.get("name_qp"));
			String firstLetter = "#";
			if (username != null && username.length() != 0) {
				// 首字
				firstLetter = username.substring(0, 1).toUpperCase();
				// Digits, symbols and any first character outside A–Z after uppercasing fall under
				// "#", as do empty or null names.
				if (firstLetter.charAt(0) > 'Z' || firstLetter.charAt(0) < 'A') {
					firstLetter = "#";
				}
			}
			letterIndex.put(firstLetter, i);
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.group_contact_list_ui);
		// Both footers are inflated here, before initViews, because initViews looks up
		// newGroupButton inside sortFootView.
		contactFootView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.group_contact_listview_foot_item, null);
		sortFootView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.group_sort_listview_foot_item, null);
		// The cast assumes this activity runs inside a HomePageActivity parent.
		homePage = (HomePageActivity) getParent();
		accountInfo = CardbookPrefs.loadUserInfo(this);
		// Empty lists let onResume and onNewIntent call size and clear before the first load.
		contacts = new ArrayList<HashMap<String, String>>();
		filteredContacts = new ArrayList<HashMap<String, String>>();
		zuList = new ArrayList<HashMap<String, String>>();

		groupManager = new GroupContactListManager(this);
		contactAdapter = new GroupContactListAdapter(this);
		sortAdapter = new GroupListAdapter(this);
		prefs = new PreferenceStore(this, "cardbook2_prarm_file");
		uiHandler = new GroupContactHandler(this);
		listTouchListener = new HideLetterRunnable(this);
		chatNumCounter = new ChatCountStore(this);
		titleHelper = new GroupDataManager(this);
		loadingHelper = new GroupContactHomePageManager(this);
		// The runnable is posted, so it runs later on the handler's thread rather than inside
		// initLayout.
		uiHandler.post(new GroupContactListRunnable(this));
	}

	/**
	 * Repeats the reload done in onRequestFinished but does not notify the adapter or reload the
	 * sub-group list.
	 */
	public final void updateContacts(String groupId, String zuId) {
		if (AppUtils.isEmptyString(zuId)) {
			filteredContacts = groupManager.getLocalOneGroupContacts(groupId);
		} else {
			filteredContacts = groupManager.getGroupContactsInZu(groupId,
					zuId);
		}
		contacts = filteredContacts;
		buildLetterIndex();
		queryEdit.setText("");
		queryEdit.setHint(selectedZuName + " - " + contacts.size()
				+ " 个联系人");
	}

	@Override
	public final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		menuButton = (Button) findViewById(R.id.menu);
		queryEdit = (EditText) findViewById(R.id.group_contact_list_ui_EditText_query);
		contactListView = (ListView) findViewById(R.id.group_contact_list_ui_ListView_contact);
		groupSortListView = (ListView) findViewById(R.id.group_contact_list_ui_ListView_group_sort);
		letterNavigator = (LetterNavigator) findViewById(R.id.group_contact_list_ui_LetterNavigator);
		drawerLayout = (DrawerLayoutB) findViewById(R.id.group_contact_list_ui_DrawerLayoutB_slide_menu);
		titleLayout = (LinearLayout) findViewById(R.id.LinearLayout_title_content);
		titleImage = (ImageView) findViewById(R.id.ImageView_title_content);
		titleText = (TextView) findViewById(R.id.TextView_title_content);
		// The button lives in the drawer's footer view, not in the activity layout.
		newGroupButton = (Button) sortFootView
				.findViewById(R.id.group_sort_listview_foot_item_Button_new_group);
		chatButton = (Button) findViewById(R.id.group_contact_list_ui_Button_chat);
		sideZuButton = (Button) findViewById(R.id.group_contact_list_ui_Button_side_zu);
		chatNumPrompt = (TextView) findViewById(R.id.group_contact_list_ui_TextView_prompt_chat_num);
		noDataLayout = (RelativeLayout) findViewById(R.id.group_contact_list_ui_RelativeLayout_bg_nodata);
	}

	@Override
	public final void initListeners() {
		// 返回
		backButton.setOnClickListener(new GroupContactListBackClickListener(this));
		// 菜单
		menuButton.setOnClickListener(new ToolbarClickListener(this));
		titleLayout.setOnClickListener(new ArrowToggleClickListener(this));
		// LetterNavigator
		letterNavigator
				.setLetterListener(new SectionSelectListener(this));
		// ListView滑动
		contactListView.setOnScrollListener(new ListScrollListener(this));
		// 新建群
		newGroupButton.setOnClickListener(new FilterClickListener(this));
		// 过滤
		queryEdit.addTextChangedListener(new SearchTextWatcher(this));
		sideZuButton.setOnClickListener(new TabClickListener(this));
		// DrawerLayoutB
		drawerLayout.setListener(new DrawerStateListener(this));
		// 可以开启群聊。
		chatButton.setOnClickListener(new ChatRoomClickListener(this));
		contactAdapter.registerDataSetObserver(new AdapterLogObserver(this));
	}

	@Override
	public final void initData() {
		titleImage.setVisibility(View.GONE);
		titleText.setText(titleHelper.getGroupName(groupId));
		// Footers are added before setAdapter, which older ListView versions require.
		contactListView.addFooterView(contactFootView);
		groupSortListView.addFooterView(sortFootView);
		contactListView.setAdapter(contactAdapter);
		groupSortListView.setAdapter(sortAdapter);
		drawerLayout.setEdge(DrawerSide.right);
		drawerLayout.setMargin(this.getResources().getDimensionPixelSize(
				R.dimen.dimen_contact_collapse_show_body_width));
	}

	@Override
	public final void afterInit() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppLog.debug(TAG, "onActivityResult=" + requestCode + "," + resultCode);
		// Both cases read the picked rows from the "lxr" extra when resultCode is 1, and refuse
		// more than 50. Code 1 only checks the limit; code 0 also opens the SMS composer.
		switch (requestCode) {
			case 1:
				if (1 == resultCode) {
					ArrayList<HashMap<String, Object>> linkList = (ArrayList<HashMap<String, Object>>) data
							.getSerializableExtra("lxr");
					Log.v(TAG, "onActivityResult REQUESTCODE_ACTIVE linkList=" + linkList);
					if (linkList.size() > 0) {
						if (linkList.size() > 50) {
							AppUtils.showErrorDialog("群发短信，选取成员不能超过50人", context);
							return;
						}
					}
				}
				break;
			case 0:
				if (1 == resultCode) {
					ArrayList<HashMap<String, String>> linkList = (ArrayList<HashMap<String, String>>) data
							.getSerializableExtra("lxr");
					Log.v(TAG, "onActivityResult REQUESTCODE_SMS linkList=" + linkList);
					// An empty selection does nothing, with no error shown.
					if (linkList.size() > 0) {
						if (linkList.size() > 50) {
							AppUtils.showErrorDialog("群发短信，选取成员不能超过50人", context);
							return;
						}
						// The "mobile" values of the picked rows are joined into one address
						// string for the system SMS composer, selected by the
						// "vnd.android-dir/mms-sms" type.
						String destUser = titleHelper.joinFieldValues(linkList,
								"mobile");
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("address", destUser);
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Drops the previous group's rows and selection before the new intent is read. The intent
		// field is replaced so initParams picks up the new groupId.
		contacts.clear();
		zuList.clear();
		// -1 clears the adapter's selected row so no highlight carries over to the new group.
		contactAdapter.selectedPosition = -1;
		AppLog.info(TAG, "onNewIntent");
		super.onNewIntent(intent);
		this.intent = intent;
		initParams();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the value "b" triggers the reload below; a missing key defaults to "a", so nothing
		// is reloaded.
		String tag = prefs.getStringOrDefault("group_contact_home_page_tag", "a");
		if ("b".equals(tag)) {
			titleText.setText(titleHelper.getGroupName(groupId));
			if (groupManager.isGroupCardOfUser(groupId, accountInfo.getKind() + "")) {
				newGroupButton.setVisibility(View.VISIBLE);
			} else {
				newGroupButton.setVisibility(View.INVISIBLE);
			}
			// zuList must be fresh before getZuName searches it.
			loadZuList();
			selectedZuName = getZuName(selectedZuId);
			// If the selected sub-group is gone, getZuName returns "全部" and the id is reset to "",
			// so the query below falls back to the whole group.
			if (("全部").equals(selectedZuName)) {
				selectedZuId = "";
			}
			queryEdit.setHint(selectedZuName + " - " + contacts.size()
					+ " 个联系人");

			// The badge is hidden when the stored count is the text "0"; otherwise the text is
			// shown as is.
			if ("0".equals(chatNumCounter.getChatCount(groupId))) {
				chatNumPrompt.setVisibility(View.GONE);
			} else {
				chatNumPrompt.setVisibility(View.VISIBLE);
				chatNumPrompt.setText(chatNumCounter.getChatCount(groupId));
			}

			if (AppUtils.isEmptyString(selectedZuId)) {
				filteredContacts = groupManager.getLocalOneGroupContacts(groupId);
			} else {
				filteredContacts = groupManager.getGroupContactsInZu(groupId,
						selectedZuId);
			}
			contacts = filteredContacts;
			buildLetterIndex();

			queryEdit.setText("");
			queryEdit.setHint(selectedZuName + " - " + filteredContacts.size()
					+ " 个联系人");

			if (filteredContacts.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
				contactAdapter.notifyDataSetChanged();
				// lastRefreshTime starts at 0, so the first non-empty resume always syncs; later
				// ones sync only when more than 60000 ms have passed (refreshMinutes 1).
				if (System.currentTimeMillis() - lastRefreshTime > refreshMinutes * 60
						* 1000) {
					loadingHelper.loadGroups(false, "");
					groupManager.startSyncGroup(false,
							Integer.valueOf(groupId.trim()));
					lastRefreshTime = System.currentTimeMillis();
				}
			} else {
				// An empty list forces a sync only while viewing all contacts; an empty sub-group
				// triggers no network request.
				if (AppUtils.isEmptyString(selectedZuId)) {
					loadingHelper.loadGroups(false, "");
					// 如果是第一次进来取后台数据.
					groupManager.startSyncGroup(true,
							Integer.valueOf(groupId.trim()));
					lastRefreshTime = System.currentTimeMillis();
				}
			}
		}
		AppLog.info(TAG, "onResume");
	}

	/**
	 * 获取群分组
	 */
	private String getZuName(String zuId) {
		String result = "全部";
		for (HashMap<String, String> zu : zuList) {
			String curId = zu.get("zu_id") + "";
			if (curId.trim().equals(zuId)) {
				result = zu.get("zu_name") + "";
				break;
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// The view is removed only when attached, since a failed addView in createOverlay leaves
		// it without a parent.
		if (overlayText != null && overlayText.getParent() != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(overlayText);
		}
		super.onDestroy();
	}

}
