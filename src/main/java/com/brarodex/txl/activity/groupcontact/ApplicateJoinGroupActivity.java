package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;

/**
 * Screen where the user enters a group name to search for before applying to join; the query
 * button runs ApplicateJoinClickListener and results come back through onQueryResult.
 */
public class ApplicateJoinGroupActivity extends BaseExtActivity {
	EditText groupNameInput;
	private Button queryButton;
	GroupQueryHelper presenter;

	// Shows a hint and returns false when the group name is empty
	boolean checkInput() {
		if (AppUtils.isEmptyString("" + groupNameInput.getText())) {
			AppUtils.showToast("输入不能为空哦", context);
			return false;
		}
		return true;
	}

	@Override
	public final void onQueryResult(String cpu, ArrayList<String[]> results) {
		super.onQueryResult(cpu, results);
		if ("ApplicateJoinGroupManagerqueryGroup".equals(cpu)) {
			if (results.size() > 0) {
				Intent queryGroupAndApplicateJoinIntent = new Intent(context,
						QueryGroupAndApplicateJoinActivity.class);
				// The whole result list is sent as a Serializable extra under the key
				// ContactListType.groupList.toString(); ArrayList and String[] are both
				// serializable.
				queryGroupAndApplicateJoinIntent.putExtra(
						ContactListType.groupList.toString(), results);
				startActivity(queryGroupAndApplicateJoinIntent);
			} else {
				// With zero results, RepeatApplicateJoinGroupActivity opens and this screen
				// finishes.
				Intent repeaApplicateJoinGroupIntent = new Intent(context,
						RepeatApplicateJoinGroupActivity.class);
				startActivity(repeaApplicateJoinGroupIntent);
				finish();
			}
		}
	}

	@Override
	public final void initParams() {
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.applicate_join_group_ui);
		// The GroupQueryHelper receives this activity, which it can use to send query results
		// back.
		presenter = new GroupQueryHelper(this);
	}

	@Override
	public final void initViews() {
		groupNameInput = (EditText) findViewById(R.id.applicate_join_group_ui_EditText_group_name);
		queryButton = (Button) findViewById(R.id.applicate_join_group_ui_Button_query);
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListeners() {
		// The click listener gets the activity so it can call checkInput and use presenter.
		queryButton.setOnClickListener(new ApplicateJoinClickListener(this));
	}

	@Override
	public final void afterInit() {
	}

}
