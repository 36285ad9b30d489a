/*
 * Lists friend profile change logs, with pull-to-refresh, scroll handling and dialogs to delete
 * one log or clear all of them. initLayout builds the adapter and three helpers. Each onResume
 * cancels the group notification, reloads the local logs and, when none exist, asks UserLogManager
 * to fetch them. A finished fetch with the matching tag ends the refresh and reloads the list. A
 * user link info response opens that friend's contact detail by mobile number, and pausing resets
 * the stored change counter.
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

/** 消息通知：好友资料变更   */
public class FriendUpdateDataActivity extends BaseExtActivity {

	private Button clearButton;
	private TextView titleView;
	private ListView listView;

	// 数据
	ArrayList<HashMap<String, String>> dataList;
	// 列表适配
	FriendUpdateDataAdapter adapter;
	UserLogManager dataManager;
	UserInfoResolver contactManager;
	GroupDataManager commonHelper;
	String endTag = "end";

	/**
	 * 删除单条消息的确认框
	 */
	static void showDeleteDialog(FriendUpdateDataActivity activity, String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定删除本消息吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new FriendUpdateDeleteListener(activity, id));
		builder.setNegativeButton("取消", new FriendUpdateCancelListener(activity));
		builder.create().show();
	}

	/**
	 * 刷新
	 */
	final void refreshData() {
		// Replaces the list with the manager's stored logs and redraws; this relies on initLayout
		// having created dataManager and adapter.
		dataList = dataManager.queryLogs();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 清空消息的确认框
	 */
	static void showClearDialog(FriendUpdateDataActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定清空吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new FriendUpdateClearListener(activity));
		builder.setNegativeButton("取消", new FriendUpdateDismissListener(activity));
		builder.create().show();
	}

	@Override
	public final void initParams() {}

	@Override
	public final void initLayout() {
		setContentView(R.layout.news_ui);
		
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new FriendUpdateDataAdapter(this);
		dataManager = new UserLogManager(this);
		contactManager = new UserInfoResolver(this);
		commonHelper = new GroupDataManager(this);
	}

	@Override
	public final void initViews() {
		titleView = (TextView)findViewById(R.id.tv_title);
		clearButton = (Button)findViewById(R.id.btn_clear);
		listView = (ListView) findViewById(R.id.news_ui_PullToRefreshListView);
	}

	@Override
	public final void initListeners() {
		clearButton.setOnClickListener(new FriendUpdateClickListener(this));
		((PullToRefreshListView)listView).setOnRefreshListener(
				new FriendUpdateRefreshListener(this));
		listView.setOnScrollListener(new FriendUpdateScrollListener(this));
	}

	@Override
	public final void initData() {
		titleView.setText("好友资料变更");
		listView.setAdapter(adapter);
	}

	/**
	 * Loading happens in onResume instead, so it repeats every time the screen returns to the
	 * front.
	 */
	@Override
	public final void afterInit() {}

	@Override
	public final void onRequestFinished(String tag) {
		super.onRequestFinished(tag);
		// NewFriendNotificationActivity waits for this same tag; here it ends the refresh
		// animation and reloads the list.
		if ("FriendUpdateDataManager.getUserLogsFromNet".equals(tag)) {
			((PullToRefreshListView)listView).onRefreshComplete();
			refreshData();
		}
	}

	/**
	 * 访问网络数据返回
	 */
	@Override
	public final void onNetResponseWithData(String tag, String data) {
		super.onRequestFinished(tag);
		if ("GroupContactManager.getUserLinkInfoFromNet".equals(tag)) {
			// GroupDataManager resolves the response data to a mobile number; an empty number
			// shows the expired-message error instead of opening the contact.
			String mobile = commonHelper.getMobileByUser(data);
			if (AppUtils.isEmptyString(mobile)) {
				AppUtils.showErrorDialog("好友消息已过期", this);
			} else {
				Intent intent = new Intent(context, PersionContactDetailActivity.class);
				// PersionContactDetailActivity receives "no_eidt" under the assignment key and the
				// mobile number that identifies the contact.
				intent.putExtra(ContactIdentifierType.assignment.toString(), 
						"no_eidt");
				intent.putExtra(ContactIdentifierType.mobile.toString(), mobile);
				startActivity(intent);
				// overridePendingTransition must follow startActivity directly, so the slide
				// animation applies to this transition.
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 修改通知数目
		new PreferenceStore(this).putInt("p_change_user_num", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 取消通知
		NotificationHelper.cancelNotification(context, NotificationHelper.NOTICE_ID_GROUP);
		
		// Reloads on every resume; only an empty local list triggers loadData(true) from the
		// network.
		refreshData();
		// 数据为空，联网获取
		if (dataList.size() <= 0) {
			dataManager.loadData(true);
		}
	}
}
