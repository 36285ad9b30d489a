/*
 * Runs a group chat screen for the group whose id arrives as a string intent extra. The base
 * class's init steps run in a fixed order here: initParams parses groupId, initLayout builds the
 * stores and helpers (some need groupId), initViews and initListeners bind widgets, initData
 * attaches the adapter and draws the group notice, and afterInit asks for a fresh notice. Chat
 * rows are read from the local database in steps keyed by lastChatId, on resume and after group
 * sync events. Gallery and camera results are turned into saved JPEGs on worker threads, which
 * post the results back through handler.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.a.framework.widget.layout.InputLinearLayout;
import com.brarodex.a.framework.widget.listview.PullRefreshListView;
import com.brarodex.a.framework.widget.scroll.AutoScroller;
import com.brarodex.txl.activity.groupcontact.GroupContactListManager;
import com.brarodex.contacts.activity.persioncontact.ContactIdentifierType;
import com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.txl.common.NotificationHelper;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.ChatCountStore;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.InputDialog;
import com.brarodex.a.txl.common.dialog.EmojiResources;
import com.brarodex.a.txl.common.dialog.TextDialog;
import com.brarodex.txl.common.share.FileUtil;
import com.brarodex.txl.common.share.PhotoUtil;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomActivity extends BaseExtActivity {

	private ImageView faceButton;
	private TextView titleView;
	PullRefreshListView messageListView;

	private View loadMoreView;
	ChatMessageAdapter chatAdapter;
	List<Map<String, String>> chatList;
	private DatabaseHelper chatDatabase;
	ContactDetail userManager;
	GroupDataManager groupContactManager;
	ChatGroupHelper chatManager;
	private ChatCountStore sessionManager;
	private PreferenceStore preferenceManager;
	GroupContactListManager groupInfoManager;
	String imagePath;
	String imageFileName;
	ProgressDialog progressDialog;

	Button refreshButton;
	ProgressBar loadingBar;
	EditText messageInput;
	private Button sendButton;

	private InputLinearLayout inputLayout;
	private AutoScroller scrollAdAnimator = null;
	private HorizontalScrollView scrollAdView;

	/**
	 * Highest chat_id appended to chatList so far; -1 means nothing is loaded yet. loadChatHistory
	 * uses the negative value to pick the 50-row query and passes it as the "chat_id > ?" bound,
	 * so -1 matches every row.
	 */
	private int lastChatId = -1;

	String loadState = "end";
	LinearLayout plusBar;
	LinearLayout pictureLayout;
	LinearLayout cameraLayout;
	ProgressBar loadMoreProgressBar;
	TextView loadMoreText;
	/**
	 * Created when the activity object is built, so it is tied to that thread's looper; the image
	 * methods post their results through it.
	 */
	Handler handler = new Handler();
	TextView scrollAdText;
	private ImageView extensionsButton;
	private String groupName;
	int groupId;

	/**
	 * Registered in initLayout and unregistered in onDestroy, so the store never keeps this
	 * activity after it is destroyed.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new PrefChangeListener(
			ChatRoomActivity.this);
	/**
	 * Shown as the notice when a card holder's group has no notice text; showEditNoticeDialog
	 * compares against the same literal to treat it as a placeholder.
	 */
	private final String groupNoticeDefault = "点击编辑群公告";

	// Pads with spaces until the text is at least as wide as the screen
	private String buildPaddedText(Paint textPaint) {
		// Example: on a 720 px wide screen with 10 px spaces, the 22 starting spaces measure 220
		// px, and 25 pairs are added until 72 spaces measure 720 px and the loop stops.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int sum;
		StringBuffer buffer = new StringBuffer("                      ");
		sum = (int) textPaint.measureText(buffer.toString());

		// Widths are truncated to int and compared with <, so the result is at least as wide as
		// the screen, overshooting by under one pair of spaces.
		while (sum < screenWidth) {
			buffer.append("  ");
			sum = (int) textPaint.measureText(buffer.toString());

		}
		return buffer.toString();
	}

	/**
	 * Tapping an item goes to CopyTextClickListener, which is given the message content; the
	 * negative button has its own listener.
	 */
	static void showItemsDialog(ChatRoomActivity activity, String[] items, String content) {
		new AlertDialog.Builder(activity).setItems(items, new CopyTextClickListener(activity, content))
				.setNegativeButton("取消", new CancelClickListener(activity)).show();
	}

	/**
	 * Starts a RefreshChatMsgTask only while loadingBar is GONE, so calls made while the bar is
	 * visible are dropped instead of queued. The argument is passed as the task's single
	 * parameter; onRequestFinished passes an empty string after a send.
	 */
	final void loadMessages(String fristChatId) {
		if (loadingBar.getVisibility() == View.GONE) {
			RefreshChatMsgTask refreshMessageTask = new RefreshChatMsgTask(
					ChatRoomActivity.this);
			refreshMessageTask.execute(new String[] { fristChatId });
		}
	}

	/**
	 * When the stored notice is the placeholder, the field is left empty and the placeholder
	 * becomes the hint, so it never appears as editable text.
	 */
	static void showEditNoticeDialog(ChatRoomActivity activity, String notice) {
		InputDialog dialog = new InputDialog(activity);
		dialog.show();
		dialog.setTitleText("编辑群公告");
		if ("点击编辑群公告".equals(notice)) {
			dialog.setInputText("");
			dialog.setInputHint("点击编辑群公告");
		} else {
			dialog.setInputText(notice);
		}
		dialog.setCallback(new ChatRoomInputListener(activity, dialog));
	}

	static void showNoticeDialog(ChatRoomActivity activity, String notice) {
		TextDialog dialog = new TextDialog(activity);
		dialog.show();
		dialog.setTitle("群公告");
		dialog.setContent(notice);
		dialog.setListener(new ChatRoomNoopCallback(activity));
	}

	// Decodes, rotates and saves a picture chosen from the gallery
	static void processPickedImage(ChatRoomActivity activity, String path) {
		String savedPath;
		// The file size chooses between a scaled load for large files and an RGB_565 decode for
		// smaller ones.
		if (PhotoUtil.needsScaling(PhotoUtil.getFileSize(path))) {
			Bitmap bitmap = PhotoUtil.loadScaledBitmap(path);
			int rotation = PhotoUtil.readExifRotation(path);
			savedPath = PhotoUtil.saveCompressedJpeg(rotation != 0 ? PhotoUtil.rotateBitmap(rotation, bitmap) : bitmap,
					activity.imageFileName);
		} else {
			Bitmap bitmap = PhotoUtil.decodeRgb565(path);
			int rotation = PhotoUtil.readExifRotation(path);
			savedPath = PhotoUtil.saveCompressedJpeg(rotation != 0 ? PhotoUtil.rotateBitmap(rotation, bitmap) : bitmap,
					activity.imageFileName);
		}
		// The saved path, which may be null, reaches the UI through handler, so the follow-up runs
		// on the handler's thread and not the one calling this method.
		activity.handler.post(new ChatRoomDismissRunnable(activity, savedPath));
	}

	/**
	 * The bar and both entries are disabled before the exit animation, so taps during the
	 * animation do nothing; the animation is set before GONE so it plays while the bar hides.
	 */
	final void hideControllerBar() {
		this.plusBar.setEnabled(false);
		this.pictureLayout.setEnabled(false);
		this.cameraLayout.setEnabled(false);

		Animation anim = AnimationUtils.loadAnimation(ChatRoomActivity.this,
				R.anim.controller_exit);
		anim.setInterpolator(AnimationUtils.loadInterpolator(
				ChatRoomActivity.this, android.R.anim.anticipate_interpolator));
		this.plusBar.setAnimation(anim);
		this.plusBar.setVisibility(View.GONE);

	}

	static void startSendTask(ChatRoomActivity activity, String content) {
		new SendImageTask(activity, content).execute(new Void[0]);
	}

	/**
	 * Appends only rows newer than lastChatId for this group, on the first load only the 50
	 * newest. Rows arrive newest first, so the loop walks them backwards to append in ascending
	 * order. For example, ids 100..51 are appended as 51..100, and lastChatId becomes 100.
	 */
	final void loadChatHistory() {
		// The empty list is replaced by the query result and may come back null.
		ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

		results = chatDatabase.queryRecords(
				lastChatId < 0 ? "SELECT a.* FROM tb_group_chat a WHERE a.chat_id > ? and a.group_id=? ORDER BY a.chat_id DESC LIMIT 50"
						: "SELECT a.* FROM tb_group_chat a WHERE a.chat_id > ? and a.group_id=? ORDER BY a.chat_id DESC",
				new String[] { "" + lastChatId, "" + groupId });

		// A null or empty result still notifies the adapter but returns before the delayed scroll,
		// so the list only scrolls when rows were added.
		int len = results == null ? 0 : results.size();
		if (results == null || results.size() <= 0) {
			chatAdapter.notifyDataSetChanged();
			return;
		}
		// Index len-1 holds the oldest row of this batch, because the query sorts by chat_id
		// descending.
		for (int i = len - 1; i >= 0; i--) {
			HashMap<String, String> val = results.get(i);
			int chatId = StringUtil.toInt(val.get("chat_id"));
			// Only a larger id moves the bound, so the next call asks for rows after the newest
			// one appended here.
			if (chatId > lastChatId)
				lastChatId = chatId;

			chatList.add(val);
		}

		chatAdapter.notifyDataSetChanged();

		// The scroll runs 400 ms later on a new Handler, after this method has returned from
		// notifying the adapter.
		Handler handle1 = new Handler();
		handle1.postDelayed(new ListScrollRunnable(this), 400);
	}

	/**
	 * Three outcomes: a card holder sees the stored notice or, if it is empty, the placeholder;
	 * other users see the notice only when it has text, otherwise the marquee is hidden. Visible
	 * text gets a screen-wide run of spaces on each side, and its width is measured after that
	 * padding.
	 */
	private void refreshGroupNotice() {
		String groupNotice = groupContactManager.getGroupNotice(groupId);
		if (groupInfoManager.isGroupCardOfUser(("" + groupId).trim(), ("" + userManager.getKind()).trim())) {
			if (AppUtils.isEmptyString(groupNotice)) {
				groupNotice = groupNoticeDefault;
				Paint textPaint = scrollAdText.getPaint();
				groupNotice = buildPaddedText(textPaint) + groupNotice
						+ buildPaddedText(textPaint);
				scrollAdText.setText(groupNotice);
				scrollAdText.setVisibility(View.VISIBLE); // 显示控件
				scrollAdView.setVisibility(View.VISIBLE);
				int textWidth = (int) textPaint.measureText(groupNotice);

				// The AutoScroller is built once, with the width measured on the first visible
				// call; later calls only start it again and do not pass a new width.
				if (scrollAdAnimator == null)
					scrollAdAnimator = new AutoScroller(new Handler(),
							scrollAdView, textWidth);
				scrollAdAnimator.start();
			} else {
				Paint textPaint = scrollAdText.getPaint();
				groupNotice = buildPaddedText(textPaint) + groupNotice
						+ buildPaddedText(textPaint);

				scrollAdText.setText(groupNotice);
				scrollAdText.setVisibility(View.VISIBLE); // 显示控件
				scrollAdView.setVisibility(View.VISIBLE);
				int textWidth = (int) textPaint.measureText(groupNotice);

				if (scrollAdAnimator == null)
					scrollAdAnimator = new AutoScroller(new Handler(),
							scrollAdView, textWidth);
				scrollAdAnimator.start();
			}
		} else {
			if (AppUtils.isEmptyString(groupNotice)) {
				scrollAdText.setVisibility(View.GONE);
				scrollAdView.setVisibility(View.GONE);
			} else {
				Paint textPaint = scrollAdText.getPaint();
				groupNotice = buildPaddedText(textPaint) + groupNotice
						+ buildPaddedText(textPaint);
				scrollAdText.setText(groupNotice);
				scrollAdText.setVisibility(View.VISIBLE); // 显示控件
				scrollAdView.setVisibility(View.VISIBLE);
				int textWidth = (int) textPaint.measureText(groupNotice);

				if (scrollAdAnimator == null)
					scrollAdAnimator = new AutoScroller(new Handler(),
							scrollAdView, textWidth);
				scrollAdAnimator.start();
			}
		}
	}

	/**
	 * Inflates face_ui without a parent, shows it as an EmojiResources panel anchored on the
	 * message list, and sends face taps to EmojiSpanListener.
	 */
	static void showFacePanel(ChatRoomActivity activity) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity.context).inflate(R.layout.face_ui, null);
		EmojiResources popup = new EmojiResources(layout);
		popup.show(activity.messageListView);
		popup.setOnFaceClickListener(new EmojiSpanListener(activity));
	}

	/**
	 * Visibility is the only state checked: a GONE bar is enabled with its entries and slides in,
	 * any other state goes through hideControllerBar.
	 */
	static void togglePlusBar(ChatRoomActivity activity) {
		if (activity.plusBar.getVisibility() == View.GONE) {
			activity.plusBar.setEnabled(true);
			activity.pictureLayout.setEnabled(true);
			activity.cameraLayout.setEnabled(true);
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.controller_enter);
			activity.plusBar.setAnimation(anim);
			activity.plusBar.setVisibility(View.VISIBLE);
		} else {
			activity.hideControllerBar();
		}
	}

	/**
	 * Confirmation goes to GroupChatClearHistoryConfirmListener; this method deletes nothing
	 * itself.
	 */
	static void showClearHistoryDialog(ChatRoomActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认清空消息记录吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new GroupChatClearHistoryConfirmListener(activity));
		builder.setNegativeButton("取消", new DismissClickListener(activity));
		builder.create().show();
	}

	// Rotates and saves the picture taken with the camera
	static void processCameraImage(ChatRoomActivity activity) {
		activity.imageFileName = AppUtils.buildFileName(activity.userManager.getKind(), activity.groupId, ".jpg");
		Bitmap bitmap = PhotoUtil.loadScaledBitmap(activity.imagePath);
		int rotation = PhotoUtil.readExifRotation(activity.imagePath);
		activity.imagePath = PhotoUtil.saveCompressedJpeg(rotation != 0 ? PhotoUtil.rotateBitmap(rotation, bitmap)
				: bitmap, activity.imageFileName);
		if (activity.imagePath != null) {
			activity.handler.post(new DismissAndLoadRunnable(activity));
		}
	}

	/**
	 * Only drops the reference; it does not dismiss the dialog.
	 */
	static void clearProgressDialog(ChatRoomActivity activity) {
		activity.progressDialog = null;
	}

	/**
	 * The extra is trimmed, then parsed; a missing extra throws on trim and non-numeric text
	 * throws NumberFormatException, so the screen needs a valid numeric id.
	 */
	@Override
	public final void initParams() {
		groupId = Integer.valueOf(intent.getStringExtra(
				ChatRoomExtraKey.groupId.toString()).trim());
	}

	/**
	 * Event names pick the follow-up: a sent chat reloads through loadMessages, group sync reads
	 * new rows from the database, a notice update reloads the notice with true, and a fetched
	 * notice is redrawn.
	 */
	@Override
	public final void onRequestFinished(String eventName) {
		super.onRequestFinished(eventName);
		AppLog.log("ChatRoomActivity", eventName);
		if ("ChatRoomManager.sendChat".equals(eventName)) {
			loadMessages("");
		} else if ("GroupContactListManager.updateGroupTxl".equals(eventName)) {
			loadChatHistory();
		} else if ("GroupContactManager.updateGroupNotice".equals(eventName)) {
			groupContactManager.loadGroupNotice(true, groupId);
		} else if ("GroupContactManager.getGroupNoticeFromNet"
				.equals(eventName)) {
			refreshGroupNotice();
		}
	}

	/**
	 * For the user link event, data is resolved to a mobile number; with none, an error dialog is
	 * shown and nothing opens, otherwise the contact detail screen opens in read-only mode
	 * ("no_eidt") for that number.
	 */
	@Override
	public final void onNetResponseWithData(String evtName, String data) {
		super.onRequestFinished(evtName);

		if ("GroupContactManager.getUserLinkInfoFromNet".equals(evtName)) {
			String mobile = groupContactManager.getMobileByUser(data);
			if (AppUtils.isEmptyString(mobile)) {
				AppUtils.showErrorDialog("好友消息已过期", ChatRoomActivity.this);
				return;
			} else {
				Intent intent = new Intent(context,
						PersionContactDetailActivity.class);
				intent.putExtra(ContactIdentifierType.assignment.toString(),
						"no_eidt");
				intent.putExtra(ContactIdentifierType.mobile.toString(), mobile);
				ChatRoomActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}
	}

	@Override
	public final void initLayout() {
		ChatRoomActivity.this.setContentView(R.layout.chat_room_ui);
		// The load-more view is inflated here but only looked up and attached to the list in
		// initData.
		loadMoreView = LayoutInflater.from(ChatRoomActivity.this).inflate(
				R.layout.list_more, null);
		chatList = new ArrayList<Map<String, String>>();
		chatDatabase = new DatabaseHelper(ChatRoomActivity.this);
		userManager = CardbookPrefs.loadUserInfo(ChatRoomActivity.this);
		groupContactManager = new GroupDataManager(ChatRoomActivity.this);
		chatManager = new ChatGroupHelper(ChatRoomActivity.this);

		// Uses groupId, so initParams must already have run.
		groupName = groupContactManager.getGroupName(groupId + "");
		sessionManager = new ChatCountStore(ChatRoomActivity.this);
		preferenceManager = new PreferenceStore(ChatRoomActivity.this);
		preferenceManager.registerListener(prefListener);

		groupInfoManager = new GroupContactListManager(ChatRoomActivity.this);

	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		loadingBar = (ProgressBar) findViewById(R.id.p_bar);
		messageInput = (EditText) findViewById(R.id.et_chat_msg);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		sendButton = (Button) findViewById(R.id.btn_send_msg);
		faceButton = (ImageView) findViewById(R.id.iv_face_expression);
		messageListView = (PullRefreshListView) findViewById(R.id.lv_chat_message);
		inputLayout = (InputLinearLayout) findViewById(R.id.chat_room_ui_InputLinearLayout_bg);

		extensionsButton = (ImageView) findViewById(R.id.iv_extensions_fn);
		plusBar = (LinearLayout) findViewById(R.id.chat_room_message_plus_bar);
		pictureLayout = (LinearLayout) findViewById(R.id.message_plus_layout_picture);
		cameraLayout = (LinearLayout) findViewById(R.id.message_plus_layout_camera);
		scrollAdText = (TextView) findViewById(R.id.tv_scroll_ad);

		scrollAdView = (HorizontalScrollView) findViewById(R.id.hsv_scroll_ad);
	}

	@Override
	public final void initListeners() {
		faceButton.setOnClickListener(new ClipboardClickListener(this));
		extensionsButton.setOnClickListener(new ChatRoomMenuClickListener(this));
		pictureLayout.setOnClickListener(new ChatRoomSearchClickListener(this));
		cameraLayout.setOnClickListener(new PlusToggleClickListener(this));
		messageListView
				.setOnRefreshListener(new ChatRoomRefreshListener(this));
		refreshButton.setOnClickListener(new ClearHistoryClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		messageListView.setOnScrollListener(new ChatScrollListener(this));
		messageInput.setOnClickListener(new GroupChatNoOpClickListener(this));
		inputLayout
				.setOnSizeChangedListener(new GroupChatScrollToBottomListener(this));
		scrollAdText.setOnClickListener(new GroupChatNoticeClickListener(this));
	}

	@Override
	public final void initData() {
		titleView.setText(groupName);
		loadMoreProgressBar = (ProgressBar) loadMoreView
				.findViewById(R.id.list_item_progressbar);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.list_item_text);
		// The footer starts with its spinner hidden and its prompt text set.
		loadMoreProgressBar.setVisibility(View.GONE);
		loadMoreText.setText("上拉刷新");

		messageListView.setHeaderFooterView(loadMoreView);
		chatAdapter = new ChatMessageAdapter(ChatRoomActivity.this);
		messageListView.setBaseAdapter(chatAdapter);

		// Draws the notice from stored data first. afterInit then requests it with false.
		refreshGroupNotice();
	}

	@Override
	public final void afterInit() {
		groupContactManager.loadGroupNotice(false, groupId);
	}

	/**
	 * Request 0 is a gallery pick and request 1 a camera capture; both show a cancellable progress
	 * dialog and hand the image work to a worker thread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:
			// A cancelled pick or one returning no data ends this case without a message.
			if (intent == null || resultCode != Activity.RESULT_OK)
				break;

			Uri uri = intent.getData();
			if (uri == null) {
				break;
			}
			// With no SD card a toast is shown and no image work starts.
			if (!FileUtil.isSdcardAvailable()) {
				Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_LONG).show();
				break;
			}

			String[] filePathColum = { MediaStore.Images.Media.DATA };
			// The chosen image's file path is read from the MediaStore DATA column of the first
			// row.
			Cursor cursor = managedQuery(uri, filePathColum, null, null, null);
			if (cursor == null) {
				break;
			}
			int columnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				String picturePath = cursor.getString(columnIndex);
				// imageFileName is set before the thread starts, because processPickedImage saves
				// under it.
				imageFileName = AppUtils.buildFileName(userManager.getKind(),
						groupId, ".jpg");
				if (picturePath != null) {
					progressDialog = new GroupChatGalleryProgressDialog(this, this);
					// The dialog built above is replaced by whatever showProgress returns, and
					// that result becomes the stored field.
					progressDialog = AppUtils.showProgress(progressDialog,
							"图片处理中，请稍侯...");
					progressDialog.setCancelable(true);
					LoadMessagesThread lmt = new LoadMessagesThread(this,
							picturePath);
					lmt.start();
				}
			}

			break;
		case 1:
			// The camera case does not read the returned intent; it relies on imagePath, which
			// processCameraImage later overwrites with the saved file's path.
			if (resultCode == Activity.RESULT_OK && imagePath != null) {
				progressDialog = new ChatRoomLoadingDialog(this, this);
				progressDialog = AppUtils.showProgress(progressDialog,
						"图片处理中，请稍侯...");
				progressDialog.setCancelable(true);
				GroupChatCameraImageThread ct = new GroupChatCameraImageThread(this);
				ct.start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		preferenceManager.unregisterListener(prefListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The stored chat count for this group is cleared each time the screen leaves the
		// foreground.
		sessionManager.removeChatCount(groupId + "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The system notification is cancelled and new rows are appended before the member check
		// below reads chatList.
		NotificationHelper.cancelNotification(context,
				NotificationHelper.NOTICE_ID_SYSTEM);
		loadChatHistory();
		if (chatList != null && chatList.size() > 0) {// 检查用户是否在群名录里面看,是否需要更新群名录的数据
			// chatList.get(0) is the oldest loaded row. Prefixing with an empty string turns a
			// missing user_id into the text "null" rather than throwing.
			String userId = ("" + chatList.get(0).get("user_id")).trim();
			Map<String, String> groupUsr = groupContactManager
					.getGroupCardByUser(userId, groupId + "");
			String memberCardName = ("" + groupUsr.get("card_name")).trim();
			// An empty card name for that sender starts a group sync; onRequestFinished reloads
			// chat history when the group sync event arrives.
			if (AppUtils.isEmptyString(memberCardName)) {
				groupInfoManager.startSyncGroup(true, groupId);
			}
		}
	}
}
