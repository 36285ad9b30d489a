/*
 * Collects the members to add to one group in selectedMembers. Each member is a map with
 * card_name, mobile, and an empty mobile2 and other. Entries come from phone contacts
 * (REQUESTCODE_ADD), from chosen cards (REQUESTCODE_CHOOSE), and from the name and phone fields,
 * which checkInput validates and addInputMember adds. Both import paths skip a mobile already in
 * the list. When the add-to-cloud or invite request signals completion, resetMembers empties the
 * list and updates the count label.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.quanquan.R;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.ListViewDialog;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 添加群组成员界面 */

public class ManagerAddGroupMemberActivity extends BaseExtActivity {

	ArrayList<HashMap<String, String>> selectedMembers;
	ContactDetail contactHelper;
	int groupId;
	private String groupTitle;
	AddedMemberAdapter memberAdapter;
	GroupMemberHelper callback;
	GroupContactListManager groupManager;
	GroupDataManager toastHelper;
	private Button addButton;
	private TextView titleView;
	EditText nameEdit;
	EditText phoneEdit;
	private LinearLayout localChooseLayout;
	private LinearLayout groupChooseLayout;
	private Button addMemberButton;
	private TextView addNumText;
	private TextView memberNumText;
	private ListView memberListView;

	@Override
	public final void initParams() {// 获得意图头
		// The extra is trimmed before parsing, so " 42 " gives 42. A null extra fails at trim, and
		// non-numeric text throws NumberFormatException.
		groupId = Integer.valueOf((intent
				.getStringExtra(ManagerAddGroupMemberExtra.groupId.toString())).trim());
		groupTitle = intent.getStringExtra(ManagerAddGroupMemberExtra.title
				.toString());
	}

	@Override
	public final void onRequestFinished(String signal) {
		super.onRequestFinished(signal);
		if ("ManagerAddGroupMemberManager.addGroupCardToCloud"
				.equals(signal)) {
			// After an upload the group is force-synced and then the list is cleared; a finished
			// invite only clears it.
			groupManager.startSyncGroup(true, groupId);
			resetMembers();
		} else if ("ManagerAddGroupMemberManager.inviteGroupFromNet"
				.equals(signal)) {
			resetMembers();
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.manager_add_group_member_ui);

		selectedMembers = new ArrayList<HashMap<String, String>>();
		memberAdapter = new AddedMemberAdapter(this);
		callback = new GroupMemberHelper(this);
		groupManager = new GroupContactListManager(this);
		toastHelper = new GroupDataManager(this);
		contactHelper = CardbookPrefs.loadUserInfo(this);
	}

	@Override
	public final void initViews() {

		addButton = (Button) findViewById(R.id.btn_sure);
		titleView = (TextView) findViewById(R.id.tv_title);
		localChooseLayout = (LinearLayout) findViewById(R.id.manager_add_group_member_ui_LinearLayout_local_choose);
		groupChooseLayout = (LinearLayout) findViewById(R.id.manager_add_group_member_ui_LinearLayout_group_choose);
		nameEdit = (EditText) findViewById(R.id.manager_add_group_member_ui_EditText_name);
		phoneEdit = (EditText) findViewById(R.id.manager_add_group_member_ui_EditText_phone);
		addMemberButton = (Button) findViewById(R.id.manager_add_group_member_ui_Button_add);
		addNumText = (TextView) findViewById(R.id.manager_add_group_member_ui_TextView_add_num);
		memberNumText = (TextView) findViewById(R.id.manager_add_group_member_ui_TextView_member_num);
		memberListView = (ListView) findViewById(R.id.manager_add_group_member_ui_ListView_member);
	}

	@Override
	public final void initListeners() {
		addButton.setOnClickListener(new AddMemberConfirmClickListener(this));
		localChooseLayout
				.setOnClickListener(new AddMemberPickContactClickListener(this));
		groupChooseLayout
				.setOnClickListener(new AddMemberGroupCheckClickListener(this));
		addMemberButton
				.setOnClickListener(new AddMemberSubmitClickListener(this));
	}

	@Override
	public final void initData() {
		titleView.setText(AppUtils.defaultIfEmpty(groupTitle, "添加群组成员"));
		// The count label is set before the adapter is attached, so it shows the starting size of
		// selectedMembers.
		refreshMemberCount();
		memberListView.setAdapter(memberAdapter);
	}

	@Override
	public final void afterInit() {
	}

	final static int REQUESTCODE_ADD = 1000;
	final static int REQUESTCODE_CHOOSE = 1001;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("ManagerAddGroupMemberActivity", "onActivityResult="
				+ requestCode + "," + resultCode);

		switch (requestCode) {
		case REQUESTCODE_ADD:
			// Only result code 1 is handled, and an empty selection leaves both the list and the
			// label unchanged.
			if (1 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");

				if (_cardList.size() > 0) {
					// Phone contacts carry display_name and number keys, while the card picker's
					// maps carry card_name and mobile, so each source gets its own import method.
					importFromPhoneContacts(_cardList);
					refreshMemberCount();
				}
			}
			break;

		case REQUESTCODE_CHOOSE:
			if (1 == resultCode) {
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, String>> _cardList = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("lxr");

				if (_cardList.size() > 0) {
					importFromCards(_cardList);
					refreshMemberCount();
				}
			}
			break;
		}
	}

	/**
	 * Load phone contacts into the list view
	 * 
	 * @param data
	 *            the data to be loaded
	 */
	private void importFromPhoneContacts(
			ArrayList<HashMap<String, String>> data) {
		// Walking backwards while inserting at index 0 keeps the batch in its order at the head of
		// the list. With [X] selected and data [A, B, C], the list becomes [C, X], then [B, C, X],
		// then [A, B, C, X].
		for (int i = data.size() - 1; i >= 0; i--) {
			HashMap<String, String> _map = data.get(i);
			String name = _map.get("display_name");
			// The number goes through formatMobile before the duplicate check, so the form that is
			// compared is the form that is stored.
			String mobile = StringUtil
					.formatMobile(_map.get("number"));

			// The check also sees entries added earlier in this same loop, so a number repeated
			// within one batch keeps only its later occurrence. For data [A, B] with the same
			// mobile, B is added first and A is skipped.
			if (!containsMobile(mobile)) {
				HashMap<String, String> _member = new HashMap<String, String>();
				_member.put("card_name", name);
				_member.put("mobile", mobile);
				_member.put("mobile2", "");
				_member.put("other", "");
				selectedMembers.add(0, _member);
			}
		}
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * Load specified cards into the list view
	 * 
	 * @param data
	 *            the data to be loaded
	 */
	private void importFromCards(ArrayList<HashMap<String, String>> data) {

		// Uses the same backward insertion and duplicate rule as importFromPhoneContacts, but
		// reads the card_name and mobile keys.
		for (int i = data.size() - 1; i >= 0; i--) {
			HashMap<String, String> _map = data.get(i);
			String name = _map.get("card_name");
			String mobile = StringUtil
					.formatMobile(_map.get("mobile"));

			if (!containsMobile(mobile)) {
				HashMap<String, String> _member = new HashMap<String, String>();
				_member.put("card_name", name);
				_member.put("mobile", mobile);
				_member.put("mobile2", "");
				_member.put("other", "");
				selectedMembers.add(0, _member);
			}
		}
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * Check whether the given mobile exists in selected members
	 * 
	 * @param mobile
	 *            mobile to check
	 * @return true if exists, false if not
	 */
	private boolean containsMobile(String mobile) {
		// A linear scan that compares exact strings against each stored mobile. mobile must be
		// non-null, because equals is called on it.
		boolean found = false;
		for (HashMap<String, String> member : selectedMembers) {
			if (mobile.equals(member.get("mobile"))) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * 重置已选择成员列表
	 */
	private void resetMembers() {
		/** 重置成员列表 */
		selectedMembers.clear();
		memberAdapter.notifyDataSetChanged();
		refreshMemberCount();
	}

	/** 是否已选择了成员，没有则提示 */
	boolean checkMembersSelected() {
		// Returns false and shows a toast when the list is empty; otherwise it returns true.
		boolean hasSelection = false;
		if (selectedMembers.size() <= 0) {
			Toast.makeText(context, "没有选择联系人哦", Toast.LENGTH_SHORT).show();
		} else {
			hasSelection = true;
		}
		return hasSelection;
	}

	final void refreshMemberCount() {
		// For example, three entries show 已选择成员：3人.
		addNumText.setText("已选择成员：" + selectedMembers.size() + "人");
	}

	/** 从群组中选择成员 */
	void showGroupPickDialog() {
		ListViewDialog dialog = new ListViewDialog(this);
		// setGroupId returns the dialog, so show is chained onto it. The title and listener are
		// set after the dialog is shown.
		dialog.setGroupId(groupId).show();
		dialog.setTitle("从群组添加成员");
		dialog.setListener(new GroupIdResultListener(this));
	}

	/** 校验手动输入的名字和号码 */
	boolean checkInput() {
		boolean valid = false;
		// The checks run in order and only the first failure shows a toast: empty name, trimmed
		// name longer than 6 characters, empty phone, phone rejected by isMobileNumber, and phone
		// already listed. So a 7-character name fails while a 6-character one passes. The "" +
		// prefix turns each Editable into a String.
		if (AppUtils.isEmptyString("" + nameEdit.getText())) {
			Toast.makeText(context, "名字不能为空", Toast.LENGTH_SHORT).show();
		} else if (("" + nameEdit.getText()).trim().length() > 6) {
			Toast.makeText(context, "名字太长了，不能超过6个字", Toast.LENGTH_SHORT)
					.show();
		} else if (AppUtils.isEmptyString("" + phoneEdit.getText())) {
			Toast.makeText(context, "号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.isMobileNumber(("" + phoneEdit.getText()).trim())) {
			Toast.makeText(context, "输入的手机号码不正确", Toast.LENGTH_SHORT).show();
		} else if (containsMobile(("" + phoneEdit.getText()).trim())) {
			Toast.makeText(context, "该号码输入过了，改一下吧", Toast.LENGTH_SHORT)
					.show();
		} else {
			valid = true;
		}
		return valid;
	}

	/** 把手动输入的成员加到列表最前面并清空输入框 */
	void addInputMember() {
		// Like the imports, the new entry goes to the head of the list. Both fields are cleared
		// after the adapter is notified.
		HashMap<String, String> _member = new HashMap<String, String>();
		_member.put("card_name", AppUtils.getTrimmedText(nameEdit));
		_member.put("mobile", AppUtils.getTrimmedText(phoneEdit));
		_member.put("mobile2", "");
		_member.put("other", "");
		selectedMembers.add(0, _member);
		memberAdapter.notifyDataSetChanged();
		nameEdit.setText("");
		phoneEdit.setText("");
	}
}
