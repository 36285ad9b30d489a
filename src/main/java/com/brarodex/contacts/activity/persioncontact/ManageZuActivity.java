/*
 * Shows the user's groups with a "+新建分组" footer and applies member changes reported back by child
 * screens. onResume starts LoadZuTask each time the screen comes to the front, so the list is
 * reloaded after returning from another activity. onActivityResult stores the group id and chosen
 * contacts in zuId and selectedContacts. It then posts message 1 to add or 2 to remove to
 * ManageZuHandler.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageZuActivity extends BaseExtActivity {
	
	private ListView listView;
	private View footerView;
	private Button backButton = null;
	ArrayList<HashMap<String, String>> members;
	ArrayList<HashMap<String, String>> groupList;
	ZuAdapter adapter;
	private ManageZuHandler handler;

	ProgressDialog progressDialog = null;

	ArrayList<HashMap<String, String>> selectedContacts;
	String zuId;
	
	@Override
	public final void initParams() {
	}

	@Override
	public final void initLayout() {
		this.setContentView(R.layout.manage_group_zu_ui);
		this.members = new ArrayList<HashMap<String, String>>();
		this.adapter = new ZuAdapter(this);
		// The dialog cannot be dismissed by the user, so it stays up until code hides it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在处理...");
		this.handler = new ManageZuHandler(this);
	}

	@Override
	public final void initViews() {
		this.listView = (ListView) this.findViewById(R.id.manage_group_zu_ui_ListView_zu);
		this.backButton = (Button) findViewById(R.id.btn_back);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.common_1_item, null);
	}

	@Override
	public final void initListeners() {
		this.footerView.setOnClickListener(new CreateZuClickListener(this));
		this.backButton.setOnClickListener(new ManageCloseClickListener(this));
	}

	@Override
	public final void initData() {
		// The footer is added before setAdapter, since older ListView versions reject
		// addFooterView once an adapter is set.
		this.listView.addFooterView(this.footerView);
		((TextView) this.footerView
				.findViewById(R.id.common_1_item_TextView_info))
				.setText("+新建分组");
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public final void afterInit() {
	}
	
	/**
	 * 此处接收各组的返回消息值
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is handled; any other code, or an op other than the two below, does
		// nothing.
		switch (resultCode) { // resultCode为回传的标记
		case 1:
			String op = data.getStringExtra("op");
			if("add_zu_lxr".equals(op)){
				// zuId and selectedContacts are assigned before the message is sent, so they hold
				// this result when ManageZuHandler receives it.
				this.zuId = data.getStringExtra("zu_id");
				this.selectedContacts = (ArrayList)data.getSerializableExtra("lxr");
				this.handler.sendEmptyMessage(1);// 添加各分组的好友
			}else if("remove_zu_lxr".equals(op)){
				this.zuId = data.getStringExtra("zu_id");
				this.selectedContacts = (ArrayList)data.getSerializableExtra("lxr");
				this.handler.sendEmptyMessage(2);// 移除各分组的好友
			}
			break;
		}
	}

	@Override
    protected void onResume() {
		LoadZuTask task = new LoadZuTask(this, (byte) 0);
		task.execute("");// 异步加载分组
        super.onResume();
    }

}
