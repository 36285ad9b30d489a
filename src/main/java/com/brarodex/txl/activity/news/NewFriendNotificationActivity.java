/*
 * Lists new friend notices read through UserLogDao, with pull-to-refresh, scroll handling and
 * dialogs to delete one notice or clear all of them. Each resume cancels the group notification
 * and reloads from the DAO. If nothing is stored, UserLogManager fetches from the network, and a
 * finished request with the friend-log tag ends the refresh and reloads the list. A user link info
 * response resolves a mobile number and opens that contact's detail, and pausing zeroes the new
 * friend counter.
 */
package com.brarodex.txl.activity.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.widget.listview.PullToRefreshListView;
import com.brarodex.contacts.activity.persioncontact.ContactIdentifierType;
import com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.NotificationHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 消息通知：新好友通知   */
public class NewFriendNotificationActivity extends BaseExtActivity {

	private Button clearButton;
	private TextView titleView;
	private ListView listView;

	// 列表数据
	ArrayList<HashMap<String, String>> dataList;
	// 列表适配
	NewFriendNotificationAdapter adapter;
	// 数据处理
	UserLogDao dataManager;
	/**
	 * This object performs the network load in onResume; local reads go through the UserLogDao
	 * held in dataManager.
	 */
	UserLogManager contactManager;
	UserInfoResolver commonHelper;
	/**
	 * Resolves the mobile number from link info responses in onNetResponseWithData.
	 */
	GroupDataManager linkHelper;

	// 结尾标识：end
	String endTag = "end";

	/**
	 * 删除单条消息的确认框
	 */
	static void showDeleteDialog(NewFriendNotificationActivity activity, String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定删除本消息吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DeleteNewFriendListener(activity, id));
		builder.setNegativeButton("取消", new DismissNewFriendDialogListener(activity));
		builder.create().show();
	}

	/**
	 * 清空消息的确认框
	 */
	static void showClearDialog(NewFriendNotificationActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定清空吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ClearNewFriendListener(activity));
		builder.setNegativeButton("取消", new CancelNewFriendDialogListener(activity));
		builder.create().show();
	}

	/**
	 * 刷新数据
	 */
	final void refreshData() {
		// Replaces the list with the DAO's user link logs; initLayout must have run first so that
		// dataManager and adapter exist.
		dataList = dataManager.queryUserLinkLogs();
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void initParams() {}

	@Override
	public final void initLayout() {
		setContentView(R.layout.news_ui);
		
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new NewFriendNotificationAdapter(this);
		dataManager = new UserLogDao(this);
		contactManager = new UserLogManager(this);
		commonHelper = new UserInfoResolver(this);
		linkHelper = new GroupDataManager(this);
	}
	
	@Override
	public final void initViews() {
		clearButton = (Button)findViewById(R.id.btn_clear);
		titleView = (TextView)findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.news_ui_PullToRefreshListView);
	}

	@Override
	public final void initListeners() {
		clearButton.setOnClickListener(new NewFriendClickListener(this));
		((PullToRefreshListView)listView).setOnRefreshListener(new NewFriendRefreshListener(this));
		listView.setOnScrollListener(new NewFriendScrollListener(this));
	}

	@Override
	public final void initData() {
		titleView.setText("新好友通知");
		listView.setAdapter(adapter);
	}

	/**
	 * Loading is done in onResume, which runs again each time the screen returns.
	 */
	@Override
	public final void afterInit() {}

	/**
	 * 业务回调
	 */
	@Override
	public final void onRequestFinished(String tag) {
		super.onRequestFinished(tag);
		// Uses the same tag as FriendUpdateDataActivity; only this tag ends the refresh animation
		// and reloads the list.
		if ("FriendUpdateDataManager.getUserLogsFromNet".equals(tag)) {
			((PullToRefreshListView)listView).onRefreshComplete();
			refreshData();
		}
	}

	/**
	 * 业务回调，访问网络数据返回
	 */
	@Override
	public final void onNetResponseWithData(String tag, String data) {
		super.onRequestFinished(tag);
		if ("GroupContactManager.getUserLinkInfoFromNet".equals(tag)) {
			// An empty mobile number shows the expired-message error. Otherwise the contact detail
			// opens with the "no_eidt" assignment and the mobile number.
			String mobile = linkHelper.getMobileByUser(data);
			if (AppUtils.isEmptyString(mobile)) {
				AppUtils.showErrorDialog("好友消息已过期", this);
			} else {
				Intent intent = new Intent(context, PersionContactDetailActivity.class);
				intent.putExtra(ContactIdentifierType.assignment.toString(), 
						"no_eidt");
				intent.putExtra(ContactIdentifierType.mobile.toString(), mobile);
				startActivity(intent);
				// Called directly after startActivity so the slide animation applies to this
				// transition.
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}
	}
	
	@Override
	/**
	 *  清空新好友通知数量
	 */
	protected void onPause() {
		super.onPause();
		new PreferenceStore(this).putInt("p_new_user_num", 0);
	}
	
	@Override
	/**
	 * 取消通知，刷新，加载数据
	 */
	protected void onResume() {
		super.onResume();
		// 取消通知
		NotificationHelper.cancelNotification(context, NotificationHelper.NOTICE_ID_GROUP);
		
		// Only an empty local list triggers loadData(true) through UserLogManager.
		refreshData();
		// 数据问空时，联网获取
		if (dataList.size() <= 0) {
			contactManager.loadData(true);
		}
	}
}
