/*
 * Shows the details of one group, read from local storage, and offers to quit it. initParams
 * parses the group id from the intent. afterInit fills the text views through refreshGroupInfo; if
 * the manager name is blank, it requests the user's link info, and onRequestFinished re-runs
 * refreshGroupInfo when that request finishes. After a quit, the group list is reloaded and the
 * stored home-page tag reset to "a"; when that reload reports MY_GROUP_TAG, the activity finishes.
 */
package com.brarodex.txl.activity.groupcontact;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.HashMap;

public class GroupDetailActivity extends BaseExtActivity {

	int groupId;

	GroupService groupManager;
	private GroupContactListManager contactManager;
	private GroupContactHomePageManager loadingHelper;

	private TextView groupNameView;
	private TextView groupTypeView;
	private TextView groupGradeView;
	private TextView groupNumView;
	private TextView groupIdView;
	private TextView managerView;
	private TextView createDateView;
	private Button dismissButton;

	private HashMap<String, String> groupInfo;

	private PreferenceStore prefs;

	private GroupDataManager titleHelper;

	/**
	 * The confirm button passes the group id to GroupDetailDeleteListener; cancel goes to
	 * GroupDetailCancelListener.
	 */
	static void showQuitDialog(GroupDetailActivity activity, int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("确定退出该群组吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new GroupDetailDeleteListener(activity, id));
		builder.setNegativeButton("取消", new GroupDetailCancelListener(activity));
		builder.create().show();
	}

	@Override
	public final void initParams() {
		String key = GroupIdKey.groupId.toString();
		// Prefixing "" turns a missing extra into the text "null", so trim does not fail, but
		// Integer.valueOf then throws NumberFormatException.
		groupId = Integer.valueOf(("" + intent.getStringExtra(key)).trim());
	}

	@Override
	public final void onRequestFinished(String message) {
		super.onRequestFinished(message);
		if ("EditGroupDetailManager.quitGroup" == message) {
			loadingHelper.loadGroups(true, "");
			// With the tag at "a", GroupContactListActivity.onResume skips its reload.
			prefs.putString("group_contact_home_page_tag", "a");
		} else if (GroupContactHomePageManager.MY_GROUP_TAG.equals(message)) {
			finish();
		} else if ("GroupContactManager.getUserLinkInfoFromNet".equals(message)) {
			refreshGroupInfo();
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.group_detail_ui);
		groupManager = new GroupService(this);
		contactManager = new GroupContactListManager(this);
		loadingHelper = new GroupContactHomePageManager(this);
		groupInfo = new HashMap<String, String>();
		titleHelper = new GroupDataManager(this);
		prefs = new PreferenceStore(this);
	}

	@Override
	public final void initViews() {
		groupNameView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_name);
		groupTypeView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_type);
		groupGradeView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_grade);
		groupNumView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_num);
		groupIdView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_id);
		managerView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_manager);
		createDateView = (TextView) findViewById(R.id.group_detail_ui_TextView_group_create_date);
		dismissButton = (Button) findViewById(R.id.group_detail_ui_Button_dismiss);
	}

	@Override
	public final void initListeners() {
		groupTypeView.setOnClickListener(new GroupDetailNoopListener(this));
		dismissButton.setOnClickListener(new GroupDetailRefreshListener(this));
	}

	@Override
	public final void initData() {}

	@Override
	public final void afterInit() {
		refreshGroupInfo();
		// 如果用户信息是缺失状态.
		if (AppUtils.isEmptyString(AppUtils.getTrimmedText(managerView))) {
			// The creator's id is taken from the row loaded by refreshGroupInfo, so that call must
			// run first.
			int userId = Integer.valueOf((groupInfo.get("user_id") + "").trim());
			titleHelper.loadUserLinkInfo(userId);
		}
	}

	/**
	 * 刷新群信息.
	 */
	private void refreshGroupInfo() {
		// The map is replaced by the first row returned by queryGroup, so the group must exist
		// locally; an empty result throws on get(0).
		groupInfo.clear();
		String groupId2 = groupId + "";
		groupInfo = (HashMap<String, String>) (groupManager
				.queryGroup(groupId2.trim()).get(0));
		groupNameView.setText(groupInfo.get("group_name"));
		groupTypeView.setText(groupInfo.get("group_type"));
		// group_level is looked up in the map from getGroupTypes; an empty result shows "普通群".
		String gradeName = AppUtils.defaultIfEmpty(GroupService.getGroupTypes()
				.get(groupInfo.get("group_level")), "普通群");
		groupGradeView.setText(gradeName);
		// The member count gets the "人" suffix, for example "12人"; a missing value shows as
		// "null人".
		groupNumView.setText(groupInfo.get("card_num") + "人");
		groupIdView.setText(groupInfo.get("group_id"));
		managerView.setText(this.groupInfo.get("user_name"));
		createDateView.setText(groupInfo.get("create_date"));
	}

}
