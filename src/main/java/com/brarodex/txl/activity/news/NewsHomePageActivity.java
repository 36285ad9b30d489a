/*
 * News home page, a list of news sorts shown through NewsSortAdapter. Helpers and the item list
 * are created in initLayout, and the list view gets its adapter in initData. The content is
 * reloaded on a fresh NewsLoadThread each time the activity resumes. A BadgeChangeListener is
 * registered with the PreferenceStore in afterInit and unregistered in onDestroy.
 */
package com.brarodex.txl.activity.news;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.brarodex.txl.activity.chatroom.ChatImageHelper;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.ChatCountStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻首页
 */
public class NewsHomePageActivity extends BaseExtActivity
{
	static String TAG = "NewsHomePageActivity";// 日志标识
	private ListView listView;

	ChatCountStore pageLoader;
	GroupDataManager cacheManager;
	NewsSortAdapter adapter;
	NewsDataLoader newsHelper;
	ChatImageHelper chatRoomManager;
	PreferenceStore preferenceManager;
	
	ArrayList<HashMap<String, String>> items;
	
	String loadState = "end";
	
	/**
	 * Created together with the field, so the same instance is registered in afterInit and
	 * unregistered in onDestroy; passing a different object would not remove it.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new BadgeChangeListener(this); 
	
	// 长按条目时弹出删除菜单
	static void showDeleteDialog(NewsHomePageActivity activity, String itemId)
	{
		// The menu has a single entry, so DeleteNewsSortListener only receives index 0.
		new AlertDialog.Builder(activity.context).setItems(new String[] { "删除" }, new DeleteNewsSortListener(activity, itemId))
				.setNegativeButton("取消", new CancelNewsSortDialogListener(activity)).show();
	}
	
	// 加载首页。
	final void loadData()
	{
		// A new thread is started on each call, so loading runs off the UI thread.
		NewsLoadThread thread = new NewsLoadThread(this);
		thread.start();
	}
	
	@Override
	public final void initParams()
	{
		
	}

	@Override
	public final void initLayout()
	{
		setContentView(R.layout.news_homepage_ui);
		
		items = new ArrayList<HashMap<String, String>>();
		adapter = new NewsSortAdapter(this);
		newsHelper = new NewsDataLoader(this);
		pageLoader = new ChatCountStore(this);
		chatRoomManager = new ChatImageHelper(this);
		cacheManager = new GroupDataManager(this);
		preferenceManager = new PreferenceStore(this);
	}
	
	@Override
	public final void initViews()
	{
        listView = (ListView)findViewById(R.id.news_homepage_ui_ListView_news_sort);
	}

	@Override
	public final void initListeners()
	{
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	public final void initData()
	{
		listView.setAdapter(adapter);
	}

	@Override
	public final void afterInit()
	{
		preferenceManager.registerListener(preferenceListener);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading on every resume, not just once after init, refreshes the page each time the user
		// returns to it.
		this.loadData();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Unregisters the same listener instance that afterInit registered.
		preferenceManager.unregisterListener(preferenceListener);
	}
}
