/*
 * Screen listing pending apply notices read from PendingItemsManager, shown in a
 * PullToRefreshListView through PendingItemsAdapter. Static helpers build confirmation dialogs for
 * deleting one item or clearing all. Every finished request reported to onRequestFinished re-reads
 * the list from local data. On first show an empty local list starts a network fetch. Pausing
 * zeroes the stored p_apply_notice_num counter.
 */
package com.brarodex.txl.activity.news;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.widget.listview.PullToRefreshListView;
import com.brarodex.txl.common.NotificationHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/*****
 * 待处理事务
 * 用于显示需要待处理事项
 * 
 * */
public class PendingItemsActivity extends BaseExtActivity
{
	private ListView listView;
	private TextView titleView;
	private Button clearButton;

	ArrayList<HashMap<String, String>> items;
	private PendingItemsAdapter adapter;
	PendingItemsManager dataManager;

	// 确认删除单条消息
	static void showDeleteConfirmDialog(PendingItemsActivity activity, String itemId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定删除本消息吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ConfirmItemListener(activity, itemId));
		builder.setNegativeButton("取消", new PendingItemsCancelListener(activity));
		builder.create().show();
	}

	// 确认清空全部消息
	static void showClearConfirmDialog(PendingItemsActivity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定清空吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ClearAllConfirmListener(activity));
		builder.setNegativeButton("取消", new DismissDialogListener(activity));
		builder.create().show();
	}

	// 加载数据，填充表格。
	final void reloadData()
	{
		// The field is replaced by a fresh list from the manager before the adapter is told the
		// data changed.
		items = dataManager.getApplyNotices();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onRequestFinished(String requestId)
	{
		super.onRequestFinished(requestId);
		// Only the network refresh needs the pull-to-refresh header closed. The other two known
		// ids need nothing extra, and every id, known or not, ends with reloadData.
		if ("PendingItemsManager.getApplyNoticeFromNet".equals(requestId))
			((PullToRefreshListView)listView).onRefreshComplete();
		else if ("PendingItemsManager.dealApplyNotice".equals(requestId))
			;
		else if ("QueryGroupAndApplicateJoinManager.applyGroup".equals(requestId))
			;
		
		this.reloadData();
	}
	
	@Override
	public final void initParams()
	{
		
	}

	@Override
	public final void initLayout()
	{
		setContentView(R.layout.news_ui);

		items = new ArrayList<HashMap<String, String>>();
		adapter = new PendingItemsAdapter(this);
		dataManager = new PendingItemsManager(this);
	}

	@Override
	public final void initViews()
	{
		clearButton = (Button)this.findViewById(R.id.btn_clear);
		titleView = (TextView)this.findViewById(R.id.tv_title);
		listView = (ListView)findViewById(R.id.news_ui_PullToRefreshListView);
	}

	@Override
	public final void initListeners()
	{
		clearButton.setOnClickListener(new PendingItemsRefreshClickListener(this));	
		((PullToRefreshListView)listView).setOnRefreshListener(new PendingItemsLoadMoreListener(this));
	}

	@Override
	public final void initData()
	{
		titleView.setText("待处理事项");
		listView.setAdapter(adapter);
	}

	@Override
	public final void afterInit()
	{
		// Clears the NOTICE_ID_CHAT notification once the screen has initialised.
		NotificationHelper.cancelNotification(context, NotificationHelper.NOTICE_ID_CHAT);
		// reloadData runs first so that items reflects the local store before the emptiness check.
		// With zero rows, a network fetch starts with true.
		reloadData();
		// 本地没有数据时从网络获取
		if (items.size() <= 0)
			dataManager.getApplyNoticeFromNet(true);
	}

	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// onPause runs whenever the screen leaves the foreground, so the counter is reset on every
		// departure, not only when the activity finishes.
		PreferenceStore prefStore = new PreferenceStore(this);
		prefStore.putInt("p_apply_notice_num", 0);
	}
}
