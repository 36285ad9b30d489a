/*
 * Lists team system notices from local storage, with pull-to-refresh and confirmation dialogs for
 * deleting one notice or clearing all of them. initLayout creates the list, the adapter and the
 * SysNoticeManager that every later step uses. afterInit loads local data and fetches from the
 * network only when that data is empty. A finished request with the manager's tag ends the refresh
 * animation and reloads the list, and leaving the screen resets the stored unread count.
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

/** 消息通知：卡簿团队通知   */
public class CardBookTeamNewsActivity extends BaseExtActivity {

	private ListView listView;
	private Button clearButton;
	private TextView titleView;
	
	// 数据
	ArrayList<HashMap<String, String>> dataList;
	// 列表适配
	private CardBookTeamNewsAdapter adapter;
	// 数据管理
	SysNoticeManager dataManager;

	/**
	 * 删除单条消息的确认框
	 */
	static void showDeleteDialog(CardBookTeamNewsActivity activity, String id) {
		// The delete listener receives the notice id, while the cancel listener receives only the
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定删除本消息吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new CardBookTeamNewsDeleteListener(activity, id));
		builder.setNegativeButton("取消", new CardBookTeamNewsCancelListener(activity));
		builder.create().show();
	}

	/**
	 * 清空消息的确认框
	 */
	static void showClearDialog(CardBookTeamNewsActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定清空吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ClearConfirmListener(activity));
		builder.setNegativeButton("取消", new CardBookTeamNewsDismissListener(activity));
		builder.create().show();
	}

	/**
	 * 刷新数据
	 */
	final void refreshData() {
		// Replaces the list with a fresh query from the manager, then tells the adapter to redraw;
		// dataManager and adapter must already exist from initLayout.
		dataList = dataManager.getSysNotices();
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void initParams() {}

	@Override
	public final void initLayout() {
		setContentView(R.layout.news_ui);
		
		dataList = new ArrayList<HashMap<String, String>>();
		adapter = new CardBookTeamNewsAdapter(this);
		dataManager = new SysNoticeManager(this);
	}
	
	@Override
	public final void initViews() {
		listView = (ListView) findViewById(R.id.news_ui_PullToRefreshListView);
		
		titleView = (TextView)findViewById(R.id.tv_title);
		clearButton = (Button)findViewById(R.id.btn_clear);
	}

	@Override
	public final void initListeners() {
		// The list view is cast to PullToRefreshListView here and in onRequestFinished, so the
		// layout must declare that type under this id.
		clearButton.setOnClickListener(new CardBookTeamNewsClickListener(this));
		
		((PullToRefreshListView)listView).setOnRefreshListener(new CardBookTeamRefreshListener(this));
	}

	@Override
	public final void initData() {
		titleView.setText("卡簿团队");
		listView.setAdapter(adapter);
	}

	@Override
	public final void afterInit() {
		refreshData();
		// 如果本地数据为空时，联网请求获取
		if (dataList.size() <= 0) {
			dataManager.getNoticeFromNet(true);
		}
	}

	@Override
	public final void onRequestFinished(String tag) {
		super.onRequestFinished(tag);
		// Only this tag ends the pull-to-refresh animation and reloads the list; the base class
		// alone handles other tags.
		if ("CardBookTeamNewsManager.getNoticeFromNet".equals(tag)) {
			((PullToRefreshListView)listView).onRefreshComplete();
			refreshData();
		}
	}

	@Override
	protected void onPause() {
		// Zeroes the stored system notice counter whenever the screen leaves the foreground.
		super.onPause();
		// 清空通知
		new PreferenceStore(this).putInt("p_sys_notice_num", 0);
	}
}
