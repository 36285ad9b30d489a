/*
 * Dialog that lists the user's other groups and reports the tapped group's id to a
 * GroupSelectListener. Its set-up is split over BaseDialog hooks. initLayout sets the content view
 * and creates the empty groups list, the manager and the adapter. initData then needs that adapter
 * and the list view found in initViews. afterInit starts GroupLoadThread, whose handler later
 * either refreshes the list or closes the dialog. enableLocalGroup and setGroupId take effect only
 * if called before that thread reads them.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDialog;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表对话框
 */
public final class ListViewDialog extends BaseDialog {

	private TextView titleView;
	private TextView infoView;
	private ListView bodyList;
	GroupAdapter adapter;
	GroupSelectListener listener;

	ArrayList<HashMap<String, String>> groups;
	/**
	 * -1 until setGroupId is called; it is passed to the manager as text.
	 */
	int groupId = -1;
	/**
	 * When true, the load thread inserts an extra entry with group id "-2" at the top.
	 */
	boolean showLocal = false;
	GroupDataManager groupManager;

	public ListViewDialog(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Returns this so calls chain, e.g. new ListViewDialog(ctx).enableLocalGroup().setGroupId(5).
	 */
	public final ListViewDialog enableLocalGroup() {
		showLocal = true;
		return this;
	}

	public final ListViewDialog setGroupId(int groupId) {
		this.groupId = groupId;
		return this;
	}

	@Override
	public final void initLayout(Context context) {
		this.setContentView(R.layout.listview_dialog);
		groups = new ArrayList<HashMap<String, String>>();
		// The context is cast to BaseActivity, so the dialog must be created with such an
		// activity.
		groupManager = new GroupDataManager((BaseActivity) this.context);
		adapter = new GroupAdapter(this);
	}

	public final void setListener(GroupSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * titleView stays null until initViews runs, so this needs the views to be built first.
	 */
	public final void setTitle(String title) {
		Log.v("ListViewDialog", "title ," + titleView);
		titleView.setText(title);
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		infoView = (TextView) findViewById(R.id.info);
		bodyList = (ListView) findViewById(R.id.body_list);
	}

	@Override
	public final void initData() {
		bodyList.setAdapter(adapter);
	}

	@Override
	public final void initListeners() {
	}

	@Override
	public final void afterInit() {
		new GroupLoadThread(this).start();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
