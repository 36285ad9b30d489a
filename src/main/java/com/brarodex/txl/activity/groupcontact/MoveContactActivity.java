/*
 * Lets the user pick contacts from one group and zu and choose target zu through two check-box
 * dialogs. MoveContactLoadTask is started in afterInit. initSearchSource makes allContacts the
 * same list as visibleContacts, rebuilds letterIndex and notifies the adapter. A row counts as
 * selected when its map has selected_status "1": toggleSelectAll writes that key on every row and
 * getSelectedContacts reads it back. A floating TextView overlay is added to the WindowManager in
 * initLayout and removed in onDestroy.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.framework.widget.navigator.LetterNavigator;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.common.dialog.ItemCheckBoxDialog;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MoveContactActivity extends BaseExtActivity {
	/** Checking group is chosen */
	public final boolean checkGroupsChosen(ArrayList<HashMap<String, String>> groups) {
		// Returns false with a toast when the given list is empty.
		boolean eli = true;
		if (groups.size() <= 0) {
			Toast.makeText(context, "还没有选取组哦", Toast.LENGTH_SHORT).show();
			eli = false;
		}
		return eli;
	}

	ListView contactListView;
	ContactListAdapter contactAdapter;
	TextView overlayText;
	GroupContactListManager groupManager;
	HideOverlayRunnable scrollHandler;
	EditText searchEdit;
	private TextView titleView;
	private Button backButton;
	ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> visibleContacts = new ArrayList<HashMap<String, String>>();
	HashMap<String, Integer> letterIndex;
	LetterNavigator letterNavigator;
	MoveContactHandler selectHandler;
	Button selectAllButton;
	private Button copyButton;
	private Button moveButton;
	Button sureButton;
	int sourceGroupId = 0;
	int targetGroupId = 0;

	@Override
	public final void initParams() {
		// Both ids arrive as string extras and replace the -1 defaults; a missing or non-numeric
		// value throws NumberFormatException.
		groupId = Integer.valueOf(intent.getStringExtra("group_id"));
		zuId = Integer.valueOf(intent.getStringExtra("zu_id"));
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.move_contact_ui);
		contactAdapter = new ContactListAdapter(this);
		// floating pop window initialization
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		// The overlay starts invisible. FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE let touches and
		// key input pass through to the activity underneath it.
		overlayText.setVisibility(View.INVISIBLE);
		LayoutParams paramsType = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_TOUCHABLE
						| LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The overlay is added straight to the WindowManager, so it stays until onDestroy removes
		// it.
		windowManager.addView(overlayText, paramsType);
		scrollHandler = new HideOverlayRunnable(this);
		selectHandler = new MoveContactHandler(MoveContactActivity.this);
		groupManager = new GroupContactListManager(this);
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		contactListView = (ListView) findViewById(R.id.move_contact_ui_ListView_contact);
		selectAllButton = (Button) findViewById(R.id.move_contact_ui_Button_all_choose);
		letterNavigator = (LetterNavigator) findViewById(R.id.move_contact_ui_LetterNavigator);
		copyButton = (Button) findViewById(R.id.move_contact_ui_Button_copy);
		moveButton = (Button) findViewById(R.id.move_contact_ui_Button_move);
		sureButton = (Button) findViewById(R.id.move_contact_ui_Button_sure);
		backButton = (Button) findViewById(R.id.btn_back);
		searchEdit = (EditText) findViewById(R.id.et_query);
	}

	@Override
	public final void initListeners() {
		selectAllButton.setOnClickListener(new MoveRefreshClickListener(this));
		backButton.setOnClickListener(new MoveCloseClickListener(this));

		contactListView.setOnScrollListener(new MoveScrollListener(this));
		letterNavigator
				.setLetterListener(new SideIndexListener(this));
		copyButton.setOnClickListener(new MoveConfirmClickListener(this));
		moveButton.setOnClickListener(new MoveSecondConfirmClickListener(this));
		sureButton.setOnClickListener(new MoveContactClickListener(this));
		searchEdit.addTextChangedListener(new MoveContactTextWatcher(this));
	}

	@Override
	public final void initData() {
		titleView.setText("选取群组成员");
		contactListView.setAdapter(contactAdapter);
	}

	@Override
	public final void afterInit() {
		// The load task is started with a single empty-string argument.
		new MoveContactLoadTask(this).execute("");
	}

	int groupId = -1;
	int zuId = -1;
	String scrollState = "end";

	/** Get list of selected recipients */
	final ArrayList<HashMap<String, String>> getSelectedContacts() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Scans visibleContacts rather than allContacts and returns the original row maps, so
		// changing a returned map changes the row itself.
		for (HashMap<String, String> map : visibleContacts) {
			if ("1".equals(map.get("selected_status"))) {
				list.add(map);
			}
		}
		return list;
	}

	/** 清除选中状态，并按拼音首字母记录每个字母第一次出现的位置 */
	void buildLetterIndex() {
		letterIndex = new HashMap<String, Integer>();
		// Walking from the end means a later put for the same letter overwrites the earlier one
		// with a smaller index, so each letter ends at its first row. For example, letters A, B, A
		// at rows 0 to 2 give A→0 and B→1. The loop also removes every row's selected_status.
		for (int i = visibleContacts.size() - 1; i >= 0; i--) {
			HashMap<String, String> map = visibleContacts.get(i);
			map.remove("selected_status");
			String pinyin = StringUtil.decodeText(map.get("name_qp"));
			String letter;
			if (pinyin != null && pinyin.length() != 0) {
				letter = pinyin.substring(0, 1).toUpperCase();
				// Pinyin that starts with a digit or symbol, such as "3", and empty or missing
				// pinyin are all filed under #.
				if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
					letter = "#";
				}
			} else {
				letter = "#";
			}
			letterIndex.put(letter, i);
		}
	}

	/** 加载或刷新后显示全部成员，重建字母索引 */
	void initSearchSource() {
		// This assigns rather than copies, so from here on both fields refer to the same list.
		allContacts = visibleContacts;
		buildLetterIndex();
		contactAdapter.notifyDataSetChanged();
		selectHandler.sendEmptyMessage(2);
	}

	/** 全选 / 取消全选 */
	void toggleSelectAll() {
		// The tag holds the current state. "" + getTag() turns a missing tag into "null", so the
		// first press takes the else branch and selects every row.
		if (("" + selectAllButton.getTag()).equals("1")) {
			selectAllButton.setTag("0");
			selectAllButton.setBackgroundResource(R.drawable.cb_unchecked);
			for (HashMap<String, String> map : allContacts) {
				map.put("selected_status", "0");
			}
		} else {
			selectAllButton.setTag("1");
			selectAllButton.setBackgroundResource(R.drawable.cb_checked);
			for (HashMap<String, String> map : allContacts) {
				map.put("selected_status", "1");
			}
		}
		contactAdapter.notifyDataSetChanged();
		selectHandler.sendEmptyMessage(2);
	}

	/** 选择目标组 */
	void showZuPickDialog() {
		ItemCheckBoxDialog dialog = new ItemCheckBoxDialog(this);
		// Both dialogs get the source group and zu ids. They differ in title and callback:
		// MoveZuResultCallback here and CopyZuResultCallback in showMoveToZuDialog.
		dialog.setIds(groupId, zuId).show();
		dialog.setCallback(new MoveZuResultCallback(this, dialog));
	}

	/** 选择成员要移动到的组 */
	void showMoveToZuDialog() {
		ItemCheckBoxDialog dialog = new ItemCheckBoxDialog(this);
		dialog.setIds(groupId, zuId).show();
		dialog.setTitleText("移动成员至...");
		dialog.setCallback(new CopyZuResultCallback(this, dialog));
	}

	/** Checking members are chosen */
	public final boolean checkMembersChosen() {
		// Counts the selected rows through getSelectedContacts; when there are none it shows a
		// toast and returns false.
		ArrayList<HashMap<String, String>> contacts = getSelectedContacts();
		boolean chosen = true;
		if (contacts.size() <= 0) {
			Toast.makeText(context, "还没有选取成员哦", Toast.LENGTH_SHORT).show();
			chosen = false;
		}
		return chosen;
	}

	@Override
	protected void onDestroy() {
		// removeViewImmediate detaches the overlay synchronously, during destruction.
		super.onDestroy();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(overlayText);
	}
}
