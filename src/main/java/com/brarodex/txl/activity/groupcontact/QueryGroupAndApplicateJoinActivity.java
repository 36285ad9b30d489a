/*
 * Shows the groups found by a search and lets the user apply to join the checked ones with one
 * verification message. The String[] rows from the intent become maps in groupMaps, which
 * QueryGroupListAdapter displays and the adapter rows mark through selected_status. The add
 * button's listener and ApplyGroupHelper take the checked groups from getCheckedGroups, and the
 * page closes when the apply request reports back.
 */
package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QueryGroupAndApplicateJoinActivity extends BaseExtActivity{
	private ListView groupListView;// 群组列表
	private EditText infoEdit;// 验证信息
	private Button addButton;// 申请加入按钮

	private ArrayList<String[]> groupList;// 群组列表
	ArrayList<HashMap<String, String>> groupMaps;
	QueryGroupListAdapter adapter;
	/**
	 * Starts as "end"; GroupListScrollListener is the only listener attached to the list here.
	 */
	String pageStatus = "end";// 列表的滚动状态

	ApplyGroupHelper applyHelper;

	// 没有选中任何群组时给出提示
	final boolean checkGroupsChosen() {
		// Returns false and shows a toast when no group is checked, so callers can stop before
		// sending a request.
		boolean hasChecked = false;
		if (getCheckedGroups().size() <= 0) {
			Toast.makeText(context, "\u6ca1\u6709\u9009\u62e9\u7fa4\u7ec4\u54e6", 0).show();
		} else {
			hasChecked = true;
		}
		return hasChecked;
	}

	@Override
	public final void initParams() {
		// 获取传递过来的群组列表
		this.groupList = (ArrayList<String[]>) this.intent.getSerializableExtra(ContactListType.groupList.toString());
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.query_group_and_applicate_join_ui);
		this.groupMaps = new ArrayList<HashMap<String, String>>();
		this.adapter = new QueryGroupListAdapter(this);
		applyHelper = new ApplyGroupHelper(this);
	}

	@Override
	public final void initViews() {
		groupListView = (ListView) findViewById(R.id.query_group_and_applicate_join_ui_ListView_group);
		infoEdit = (EditText) findViewById(R.id.query_group_and_applicate_join_ui_EditText_info);
		addButton = (Button) findViewById(R.id.query_group_and_applicate_join_ui_Button_add);
	}

	@Override
	public final void initListeners() {
		groupListView.setOnScrollListener(new GroupListScrollListener(this));
		addButton.setOnClickListener(new GroupAddClickListener(this));
	}

	@Override
	public final void initData() {
		this.groupListView.setAdapter(this.adapter);
	}

	@Override
	public final void afterInit() {
		// Each row must hold at least six strings in the order id, name, desc, icon, level, type;
		// a shorter row throws ArrayIndexOutOfBoundsException.
		for (String[] groupRow : groupList) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("group_id", groupRow[0]);
			map.put("group_name", groupRow[1]);
			map.put("group_desc", groupRow[2]);
			map.put("group_icon", groupRow[3]);
			map.put("group_level", groupRow[4]);
			map.put("group_type", groupRow[5]);

			groupMaps.add(map);
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onRequestFinished(String managerTag) {
		// Only the applyGroups tag closes the page; other finished requests just reach the base
		// class.
		super.onRequestFinished(managerTag);
		// 群组加入后的回调
		if ("QueryGroupAndApplicateJoinManager.applyGroups".equals(managerTag)) {
			// 关闭当前页面
			finish();
		}
	}

	/**
	 * 
	 * 获取所有被选中的群组列表
	 */
	public final ArrayList<HashMap<String, String>> getCheckedGroups() {
		ArrayList<HashMap<String, String>> liHashMaps = new ArrayList<>();
		for (HashMap<String, String> map : groupMaps) {
			// Only maps marked "1" count. Each one gets the current verification text written into
			// it in place, so the shared groupMaps entries are changed too.
			if ("1".equals(map.get("selected_status"))) {
				map.put("info", infoEdit.getText()+"");
				liHashMaps.add(map);
			}
		}
		return liHashMaps;
	}
}
