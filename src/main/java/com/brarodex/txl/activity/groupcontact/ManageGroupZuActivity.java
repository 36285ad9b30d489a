/*
 * Lets the user manage the zu of one group. It reads the group id and name from the intent, lists
 * the group's zu through ManageGroupZuAdapter, and opens dialogs to add, rename or delete a zu.
 * Finished GroupContactListManager requests come back to onRequestFinished by signal name. Results
 * from member-picking sub-screens arrive in onActivityResult, where GroupCardOps turns the
 * returned cards into operation lists for startZuOperations. reloadList needs groupManager and
 * groupAdapter from initLayout and groupId from initParams, and it is first called from afterInit.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for managing the zu of one group, identified by the groupId extra. The list is kept
 * through ManageGroupZuAdapter, and changes are sent through GroupContactListManager.
 */
public class ManageGroupZuActivity extends BaseExtActivity {

	static String TAG = "ManageGroupZuActivity";
	GroupContactListManager groupManager;
	ArrayList<HashMap<String, String>> memberList;
	int groupId;
	private String groupName;
	ManageGroupZuAdapter groupAdapter;

	/**
	 * Clears the adapter's selection (-1 marks no selected row) and fetches the zu list again for
	 * this group. groupId is turned into a string for the lookup, so 42 becomes "42".
	 */
	private void reloadList() {
		groupAdapter.selectedPosition = -1;
		memberList = groupManager.getLocalGroupZuList((groupId + "").trim());
		groupAdapter.notifyDataSetChanged();
	}

	private LayoutInflater inflater;
	private TextView titleView;
	private ListView listView;
	private View footerView;
	private View headerView;
	private Button deleteButton;
	private Button addButton;
	private LinearLayout headerBody;
	private TextView infoText;
	private TextView promptText;
	LinearLayout extendBody;
	public boolean headerAdded = false;

	/** 修改组名：显示当前组名，确认后交给监听处理 */
	void showRenameZuDialog(String zuName, String zuId) {
		// The current name is put into the input so the user edits it rather than retyping it. The
		// callback is built with this dialog and zuId.
		InputDialog dialog = new InputDialog(this);
		dialog.show();
		dialog.setTitleText("修改组名");
		dialog.setInputText(zuName);
		dialog.setCallback(new ManageGroupZuEditCallback(this, dialog, zuId));
	}

	/** 删除分组前的确认对话框 */
	void showDeleteZuDialog(String zuName, String zuId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定删除 " + zuName + " 该分组吗？");
		builder.setTitle("提示");
		// Only the positive button's listener carries zuId and zuName; the negative listener is
		// given just the activity.
		builder.setPositiveButton("确定", new ManageGroupZuDeleteDialogListener(this, zuId, zuName));
		builder.setNegativeButton("取消", new ManageGroupZuCancelListener(this));
		builder.create().show();
	}

	/** 新建分组对话框 */
	void showAddZuDialog() {
		InputDialog dialog = new InputDialog(this);
		dialog.show();
		// Unlike the rename dialog, no title or initial text is set here.
		dialog.setCallback(new ManageGroupZuAddCallback(this, dialog));
	}

	@Override
	public final void initParams() {
		// The extra is not trimmed before parsing, so a missing or non-numeric groupId throws
		// NumberFormatException.
		groupId = Integer.valueOf((intent
				.getStringExtra(GroupInfoKey.groupId.toString())));
		groupName = intent.getStringExtra(GroupInfoKey.groupName.toString());
	}

	@Override
	public final void onRequestFinished(String signal) {
		super.onRequestFinished(signal);

		// 结果返回并刷新列表
		if ("GroupContactListManager.editGroupCardFromNet".equals(signal)) {
			// An edit is followed by a forced group sync rather than a direct reload. The list is
			// refreshed, with a toast, only when the updateGroupTxl signal arrives. Any other
			// signal goes only to the superclass.
			groupManager.startSyncGroup(true, groupId);
		} else if ("GroupContactListManager.updateGroupTxl".equals(signal)) {
			Toast.makeText(context, "执行成功", Toast.LENGTH_SHORT).show();
			reloadList();
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.manage_group_zu_ui);
		inflater = LayoutInflater.from(this);
		// The header and footer are inflated here because initViews reads its widgets from
		// headerView, so initLayout has to run first.
		headerView = inflater.inflate(R.layout.manage_group_zu_header_item,
				null);
		footerView = inflater.inflate(R.layout.common_1_item, null);
		// Starts as an empty list, so the field is non-null before reloadList first fills it.
		memberList = new ArrayList<HashMap<String, String>>();
		groupAdapter = new ManageGroupZuAdapter(this);
		groupManager = new GroupContactListManager(this);
		linkHelper= new GroupCardOps(this);
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.manage_group_zu_ui_ListView_zu);
		infoText = (TextView) headerView
				.findViewById(R.id.manage_group_zu_header_item_TextView_info);
		promptText = (TextView) headerView
				.findViewById(R.id.manage_group_zu_header_item_TextView_prompt);
		headerBody = (LinearLayout) headerView
				.findViewById(R.id.manage_group_zu_header_item_LinearLayout_body);
		extendBody = (LinearLayout) headerView
				.findViewById(R.id.manage_group_zu_header_item_LinearLayout_extend_body);
		addButton = (Button) headerView
				.findViewById(R.id.manage_group_zu_header_item_Button_add);
		deleteButton = (Button) headerView
				.findViewById(R.id.manage_group_zu_header_item_Button_delete);
	}

	@Override
	public final void initListeners() {
		footerView.setOnClickListener(new ManageGroupZuRefreshListener(this));
		headerBody.setOnClickListener(new ManageGroupZuToggleListener(this));
		addButton.setOnClickListener(new ManageGroupZuAddMemberListener(this));
		deleteButton
				.setOnClickListener(new ManageGroupZuDeleteManagerListener(this));
	}

	@Override
	public final void initData() {

		titleView.setText("管理群组成员");
		// Header and footer are added before setAdapter, because older Android versions require
		// addHeaderView and addFooterView to come first.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		headerAdded = false;
		// headerAdded is reset to false, matching the extend body that starts hidden.
		extendBody.setVisibility(View.GONE);
		/** 给listView设置adpter */
		listView.setAdapter(groupAdapter);
	}

	@Override
	public final void afterInit() {
		reloadList();
	}

	// REQUEST 标记子界面
	final static int REQUESTCODE_COPY = 101;
	/**
	 * The request codes choose a branch in onActivityResult. Inside the REQUESTCODE_COPY branch,
	 * the result codes 100, 101 and 102 choose the operation on their own and are unrelated to
	 * these constants.
	 */
	final static int REQUESTCODE_DELETE = 102;
	final static int REQUESTCODE_ADD = 100;

	private GroupCardOps linkHelper;
	/**
	 * trim is called on keyword in the ADD branch and in the COPY branch for result codes 100 and
	 * 102, so it must be non-null before any of those results arrive.
	 */
	String keyword;
	
	/** 根据标记区分返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	Log.v(TAG, "onActivityResult=" + requestCode + "," + resultCode);

	// For ADD and DELETE only result code 1 is handled; any other result, such as a cancel (0),
	// changes nothing.
	if (REQUESTCODE_ADD == requestCode) {
			if (1 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");

				// buildAddOps combines the picked cards with the trimmed keyword. When it yields
				// an empty list, nothing is sent to the manager.
				ArrayList<HashMap<String, String>> _linkList = GroupCardOps.buildAddOps(
						_cardList, keyword.trim());
				Log.v(TAG, "onActivityResult REQUESTCODE_ADD linkList="
						+ _linkList);
				if (_linkList.size() > 0) {
					groupManager.startZuOperations(groupId, null, null, _linkList);
				}
			}
		} else if (REQUESTCODE_DELETE == requestCode) {
			if (1 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");

				Log.v(TAG, "onActivityResult REQUESTCODE_DELETE cardList="
						+ _cardList);
				// Each returned card map is tagged in place with op_type "D". The cards themselves
				// then go as the third argument, whereas the other branches pass a built list as
				// the fourth.
				for (HashMap<String, String> _map : _cardList) {
					_map.put("op_type",
							"D");

				}

				if (_cardList.size() > 0) {
					groupManager.startZuOperations(groupId, null,_cardList, null);
				}

			}
		} else if (REQUESTCODE_COPY == requestCode) {
			// Result 100 builds delete operations from the cards and keyword. Result 101 combines
			// the cards with the zu_list extra through buildAddAllOps. Result 102 builds zu-change
			// operations from keyword, cards and zu list.
			if (100 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");
				ArrayList<HashMap<String, String>> _linkList = GroupCardOps
						.buildDeleteOps(_cardList, keyword.trim());

				Log.v(TAG, "onActivityResult 1 RESULTCODE_SURE linkList="
						+ _linkList);
				if (_linkList.size() > 0) {
					groupManager.startZuOperations(groupId, null, null, _linkList);
				}
			} else if (101 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _zuList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("zu_list");
				ArrayList<HashMap<String, String>> _linkList = GroupCardOps
						.buildAddAllOps(_cardList, _zuList);

				Log.v(TAG, "onActivityResult RESULTCODE_COPY linkList="
						+ _linkList);
				if (_linkList.size() > 0) {
					groupManager.startZuOperations(groupId, null, null,
							_linkList);
				}

			} else if (102 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _zuList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("zu_list");

				ArrayList<HashMap<String, String>> _linkList = GroupCardOps
						.buildZuChangeOps(keyword.trim(), _cardList,
								_zuList);

				Log.v(TAG, "onActivityResult RESULTCODE_REMOVE linkList="
						+ _linkList);
				if (_linkList.size() > 0) {
					groupManager.startZuOperations(groupId, null, null,
							_linkList);
				}
			}

		}
	}

}
