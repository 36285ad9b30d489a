/*
 * Multi-select dialog over a list of string maps. Rows show the value under titleKey, and ticking
 * a row sets "selected_status" to "1" in the map itself. The caller supplies items, and optionally
 * a message and a confirm listener. BaseDialog's hooks then create the adapter, find the views,
 * fill in the texts and attach CancelClickListener and SureClickListener. On confirm the caller
 * reads the ticked maps back through getSelectedItems.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.activity.groupcontact.GroupContactListManager;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.app.txl.common.base.BaseDialog;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多选列表对话框
 * 
 */
public final class SelectItemDialog extends BaseDialog {

	private TextView titleView;
	private TextView infoView;
	private ListView bodyList;
	private Button cancelButton;
	private Button sureButton;
	private SelectItemAdapter adapter;
	SelectConfirmListener listener;

	ArrayList<HashMap<String, String>> items;
	private GroupContactListManager contactHelper;

	public SelectItemDialog(Context context) {
		super(context);
		// Starts with an empty list, so getSelectedItems and the adapter work even if setItems is
		// never called.
		this.items = new ArrayList<HashMap<String, String>>();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public final SelectItemDialog setItems(
			ArrayList<HashMap<String, String>> items) {
		// The list is kept by reference: ticking rows changes these same maps, so the caller's own
		// list shows the selection too.
		this.items = items;
		return this;
	}

	/**
	 * Map key whose value is shown as each row's title.
	 */
	String titleKey = "title";

	private String message = "";

	private String info = "";

	private String cancelText = "取消";
	private String sureText = "确定";

	/**
	 * Walks items in order and keeps the maps whose status trims to "1"; e.g. statuses "1", "0", "
	 * 1" and a missing key yield the first and third. A missing key gives "null", which never
	 * matches. The returned maps are the same objects held in items.
	 */
	public final ArrayList<HashMap<String, String>> getSelectedItems() {
		ArrayList<HashMap<String, String>> selectedItems = new ArrayList<HashMap<String, String>>();

		for (HashMap<String, String> contact : this.items) {
			String status = ("" + contact.get("selected_status")).trim();
			if ("1".equals(status)) {
				selectedItems.add(contact);
			}
		}
		return selectedItems;
	}

	@Override
	public final void initLayout(Context context) {
		this.setContentView(R.layout.select_item_dialog);
		// The context is cast to BaseActivity, so the dialog needs such an activity.
		this.contactHelper = new GroupContactListManager((BaseActivity) this.context);

		this.adapter = new SelectItemAdapter(this);
	}

	public final void setConfirmListener(SelectConfirmListener listener) {
		this.listener = listener;
	}

	public final void setMessage(String message) {
		// Only initData copies this into the title view, so a call after that does not change the
		// shown title.
		this.message = message;
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		infoView = (TextView) findViewById(R.id.info);
		bodyList = (ListView) findViewById(R.id.body_list);
		cancelButton = (Button) findViewById(R.id.cancel);
		sureButton = (Button) findViewById(R.id.sure);
	}

	@Override
	public final void initData() {
		bodyList.setAdapter(this.adapter);

		titleView.setText(this.message);

		// The info view is hidden when the decoded info text is empty.
		if (StringUtil.decodeText(info).length() > 0) {
			infoView.setText(this.info);
		} else {
			infoView.setVisibility(View.GONE);
		}

		cancelButton.setText(this.cancelText);
		sureButton.setText(this.sureText);
	}

	@Override
	public final void initListeners() {
		cancelButton.setOnClickListener(new CancelClickListener(this));
		sureButton.setOnClickListener(new SureClickListener(this));
	}

	@Override
	public final void afterInit() {
	}
}
