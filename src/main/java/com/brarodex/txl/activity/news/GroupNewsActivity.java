/*
 * Lists group messages, combining normal logs and deleted-group logs, with pull-to-refresh and
 * dialogs to delete one log or clear all of them. initLayout creates the adapter and
 * GroupNewsManager. afterInit reads the local logs and loads from the network only when there are
 * none. A finished request with the manager's tag ends the refresh animation and reloads the list,
 * and pausing zeroes the stored group log counter.
 */
package com.brarodex.txl.activity.news;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.widget.listview.PullToRefreshListView;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 消息通知：群组消息   */
public class GroupNewsActivity extends BaseExtActivity {

	private ListView listView;
	private Button clearButton;
	private TextView titleView;

	// 数据
	ArrayList<HashMap<String, String>> dataList;
	// 列表适配
	private GroupNewsAdapter adapter;
	// 数据管理
	GroupNewsManager dataManager;

	/**
	 * 删除单条消息的确认框
	 */
	static void showDeleteDialog(GroupNewsActivity activity, String id, String groupId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定删除本消息吗?");
		builder.setTitle("提示");
		// Deleting needs both the log id and its group id, while the other notice screens pass
		// only an id.
		builder.setPositiveButton("确定", new DeleteLogListener(activity, id, groupId));
		builder.setNegativeButton("取消", new CancelDialogListener(activity));
		builder.create().show();
	}

	/**
	 * 清空消息的确认框
	 */
	static void showClearDialog(GroupNewsActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定清空吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ClearGroupNewsListener(activity));
		builder.setNegativeButton("取消", new CloseDialogListener(activity));
		builder.create().show();
	}

	/**
	 * 刷新数据
	 */
	final void refreshData() {
		// Deleted-group logs are appended to the list returned by getGroupLogs, so regular logs
		// come first. If both queries are empty, afterInit starts the network load.
		ArrayList<HashMap<String, String>> logsList = dataManager.getGroupLogs();
		logsList.addAll(dataManager.getDelGroupLogs());
		dataList = logsList;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void initParams() {}

	@Override
	public final void initLayout() {
		setContentView(R.layout.news_ui);
		
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new GroupNewsAdapter(this);
		dataManager = new GroupNewsManager(this);
	}

	@Override
	public final void initViews() {
		clearButton = (Button)findViewById(R.id.btn_clear);
		titleView = (TextView)findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.news_ui_PullToRefreshListView);
	}

	@Override
	public final void initListeners() {
		clearButton.setOnClickListener(new GroupNewsClickListener(this));
		((PullToRefreshListView)listView).setOnRefreshListener(new GroupNewsRefreshListener(this));
	}

	@Override
	public final void initData() {
		titleView.setText("群组消息");
		listView.setAdapter(adapter);
	}

	@Override
	public final void afterInit() {
		refreshData();
		// 如果本地数据为空时，联网请求获取
		if (dataList.size() <= 0) {
			dataManager.loadGroupLogs(true);
		}
	}

	@Override
	public final void onRequestFinished(String tag) {
		super.onRequestFinished(tag);
		// Only this tag ends the refresh animation and reloads the list; the base class alone
		// handles other tags.
		if ("GroupNewsManager.getGroupLogsFromNet".equals(tag)) {
			((PullToRefreshListView)listView).onRefreshComplete();
			refreshData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		new PreferenceStore(this).putInt("p_group_logs_num", 0);
	}
}
