/*
 * Lets the user search for a group by name again and opens the result page. The query button's
 * listener starts the search through GroupQueryHelper. onQueryResult then either sends the rows to
 * QueryGroupAndApplicateJoinActivity and closes this page, or shows a no-result dialog. The
 * underlined text opens group creation.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;

public class RepeatApplicateJoinGroupActivity extends BaseExtActivity {

	// 组件引用
	private TextView createGroupText;
	EditText groupNameEdit;
	private Button queryButton;

	GroupQueryHelper manager;

	@Override
	public final void initParams() {

	}

	@Override
	public final void initLayout() {

		setContentView(R.layout.repeat_applicate_join_group_ui);
		manager = new GroupQueryHelper(this);
	}

	@Override
	public final void initViews() {

		this.createGroupText = (TextView) findViewById(R.id.repeat_applicate_join_group_ui_TextView_create_group);
		this.groupNameEdit = (EditText) findViewById(R.id.repeat_applicate_join_group_ui_EditText_group_name);
		this.queryButton = (Button) findViewById(R.id.repeat_applicate_join_group_ui_Button_query);
	}

	@Override
	public final void initListeners() {
		this.createGroupText.setOnClickListener(new OpenCreateGroupListener(this));
		this.queryButton.setOnClickListener(new QueryClickListener(this));
	}

	@Override
	public final void initData() {
		// Setting the paint flags directly gives the create-group text an underline without a
		// spanned string.
		this.createGroupText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		this.createGroupText.getPaint().setAntiAlias(true);
	}

	@Override
	public final void afterInit() {
	}

	@Override
	public final void onQueryResult(String queryTag, ArrayList<String[]> result) {
		super.onQueryResult(queryTag, result);
		// Results with any other tag only reach the base class.
		if ("ApplicateJoinGroupManagerqueryGroup".equals(queryTag)) {
			// 跳转到显示结果页面
			if (result.size() > 0) {
				// 跳转到显示群列表页面
				Intent groupListIntent = new Intent(context, QueryGroupAndApplicateJoinActivity.class);
				// The list is passed as a Serializable extra under the groupList key that
				// QueryGroupAndApplicateJoinActivity.initParams reads.
				groupListIntent.putExtra(ContactListType.groupList.toString(), result);
				startActivity(groupListIntent);
	
				// 关闭当前界面
				finish();
			}else {
				// An empty result keeps this page open so the user can change the name and search
				// again.
				AppUtils.showHtmlDialog(true, "没有查到任何结果", this);
			}
		}
	}

}
