/*
 * Shows a one-to-one chat with a single contact. friendId comes from the launching intent.
 * Messages for that contact are read from the local tb_im_chat table in increments, with
 * lastChatId as the high-water mark, and the list is scrolled after each load. Gallery and camera
 * images are decoded on worker threads, rotated by their EXIF angle and saved as JPEG, and the
 * result is posted back to the UI thread through handler. Static helpers take the activity as an
 * argument so the package's listener classes can open dialogs and panels. initLayout reads
 * friendId, so initParams must already have set it.
 */
package com.brarodex.txl.activity.chatroom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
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

public class ChatRoomForOneContactActivity extends BaseExtActivity{
	
	/**
	 * Local chat store, created in initLayout and queried by loadMessages.
	 */
	private DatabaseHelper chatDb;
	ChatRoomMessageAdapter messageAdapter;
	GroupContactListManager groupContactHelper;
	/**
	 * Rows shown by the list, oldest first; loadMessages only appends to it and never rereads rows
	 * it already holds.
	 */
	List<Map<String, String>> chatMessages;

	/**
	 * Parsed from the intent extra in initParams; used as chat_user in queries and in saved image
	 * file names.
	 */
	int friendId;
	/**
	 * Contact row from GroupDataManager; when it is null or empty, afterInit asks for the
	 * contact's info.
	 */
	private HashMap<String, String> userInfo;

	GroupDataManager userInfoManager;
	private ChatCountStore chatManager;
	ChatImageHelper chatEventHandler;

	ContactDetail userAccount;
	private PreferenceStore preferenceManager;

	private final String groupNoticeDefault = "点击编辑群公告";

	private TextView titleText;
	TextView adTextView;

	/**
	 * Checked for request 1 in onActivityResult. processCameraImage replaces it with the saved
	 * JPEG path, or null if saving returned null.
	 */
	String imagePath;
	/**
	 * Target file for the saved JPEG. It is built from the account kind and friendId before each
	 * image is processed.
	 */
	String outputImagePath;
	String scrollState = "end";
	/**
	 * Shown while an image is processed and dismissed in onPause; clearImageProgressDialog only
	 * drops the reference.
	 */
	ProgressDialog imageProgressDialog;
	ProgressDialog progressDialog;
	private AutoScroller shareDialog = null;
	// lastChatId：已加载的聊天消息中最大的chat_id
	private int lastChatId = -1;

	//界面控件
	private Button sendButton;
	Button refreshButton;
	ProgressBar progressBar;
	EditText messageInput;
	PullRefreshListView messageList; // message
	private View footerView; // footer view
	private ImageView faceButton;
	TextView footerText;
	ProgressBar footerProgressBar;
	private InputLinearLayout inputLayout;
	/**
	 * Created during construction on the main thread, so runnables posted to it from the image
	 * threads run on the UI thread.
	 */
	Handler handler = new Handler();
	private ImageView extensionsButton;
	LinearLayout plusBar;
	LinearLayout pictureLayout;
	LinearLayout cameraLayout;
	private HorizontalScrollView adScrollView;
	
	// preference listener
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new ChatRoomPrefsChangeListener(this);

	/**
	 * The chosen item is handled together with value by ChatRoomCopyTextListener; cancel goes to
	 * its own listener.
	 */
	static void showItemsDialog(ChatRoomForOneContactActivity activity, String[] items, String value) {
		new AlertDialog.Builder(activity).setItems(items, new ChatRoomCopyTextListener(activity, value))
				.setNegativeButton("取消", new ChatRoomCancelListener(activity)).show();
	}

	/**
	 * Does nothing unless progressBar is GONE, so calls made while the bar shows are dropped, not
	 * queued.
	 */
	final void syncChat(String ids) {
		// 再启一个线程同步聊天
		if (progressBar.getVisibility() == View.GONE) {
			new OneToOneRefreshChatMsgTask(this).execute(new String[] { ids });
		}
	}

	/**
	 * Opens an input dialog prefilled with notice; ChatRoomInputCallback is given both the
	 * activity and the dialog.
	 */
	static void showEditGroupNoticeDialog(ChatRoomForOneContactActivity activity, String notice) {
		InputDialog dialog = new InputDialog(activity);
		dialog.show();
		dialog.setTitleText("编辑群公告");
		// 默认公告文字只作为提示显示
		if ("点击编辑群公告".equals(notice)) {
			dialog.setInputText("");
			dialog.setInputHint("点击编辑群公告");
		} else {
			dialog.setInputText(notice);
		}
		dialog.setCallback(new ChatRoomInputCallback(activity, dialog));
	}

	/**
	 * Read-only display of notice; closing goes to ChatRoomEmptyCallback.
	 */
	static void showGroupNoticeDialog(ChatRoomForOneContactActivity activity, String notice) {
		TextDialog dialog = new TextDialog(activity);
		dialog.show();
		dialog.setTitle("群公告");
		dialog.setContent(notice);
		dialog.setListener(new ChatRoomEmptyCallback(activity));
	}

	// 处理从相册选择的图片：解码、按需旋转并保存到outputImagePath
	static void processPickedImage(ChatRoomForOneContactActivity activity, String fromPath) {
		String savedPath;
		// Files whose byte size passes needsScaling are decoded scaled down; smaller ones are
		// decoded in full as RGB565. Both branches rotate only when the EXIF angle is non-zero,
		// then save to outputImagePath.
		if (PhotoUtil.needsScaling(PhotoUtil.getFileSize(fromPath))) {
			Bitmap bitmap = PhotoUtil.loadScaledBitmap(fromPath);
			int degree = PhotoUtil.readExifRotation(fromPath);
			savedPath = PhotoUtil.saveCompressedJpeg(degree != 0 ? PhotoUtil.rotateBitmap(degree, bitmap) : bitmap,
					activity.outputImagePath);
		} else {
			Bitmap bitmap = PhotoUtil.decodeRgb565(fromPath);
			int degree = PhotoUtil.readExifRotation(fromPath);
			savedPath = PhotoUtil.saveCompressedJpeg(degree != 0 ? PhotoUtil.rotateBitmap(degree, bitmap) : bitmap,
					activity.outputImagePath);
		}
		// Posts the path as saveCompressedJpeg returned it, so ChatRoomDataReadyTask runs on the
		// UI thread.
		activity.handler.post(new ChatRoomDataReadyTask(activity, savedPath));
	}

	/**
	 * Disables the bar and both entries before hiding so they stop taking clicks while the exit
	 * animation plays; togglePlusBar re-enables them.
	 */
	final void hidePlusBar() {
		plusBar.setEnabled(false);
		pictureLayout.setEnabled(false);
		cameraLayout.setEnabled(false);
		// Setting the animation and then GONE plays the exit animation as the bar disappears.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.controller_exit);
		animation.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.anticipate_interpolator));
		plusBar.setAnimation(animation);
		plusBar.setVisibility(View.GONE);
	}

	/**
	 * Sends the image at path through OneToOneSendImageTask.
	 */
	static void startImageTask(ChatRoomForOneContactActivity activity, String path) {
		new OneToOneSendImageTask(activity, path).execute();
	}
	
	/**
	 * Incremental load. Only rows newer than lastChatId are read, newest first (the first load
	 * only the newest 50), then walked backwards so they are appended oldest first. Example:
	 * lastChatId 10 and rows 11..80 exist; the query returns 80..11, they are appended 11..80, and
	 * lastChatId becomes 80. The next call starts above 80.
	 */
	final void loadMessages() {
		HashMap<String, String> property = null;

		List<HashMap<String, String>> users = new ArrayList<HashMap<String, String>>();
		// The LIMIT 50 applies only to the first load (lastChatId below 0). A later call after a
		// long gap reads every newer row at once.
		ArrayList<HashMap<String, String>> temp = chatDb.queryRecords(lastChatId < 0 ? "SELECT a.* FROM tb_im_chat a WHERE a.chat_id > ? and a.chat_user=? ORDER BY a.chat_id DESC LIMIT 50" : "SELECT a.* FROM tb_im_chat a WHERE a.chat_id > ? and a.chat_user=? ORDER BY a.chat_id DESC", new String[] { "" + lastChatId, "" + friendId} );
		if (temp != null && temp.size() > 0) {
			
			//组装消息列表 // messages after the last sync
			for (int i = temp.size() - 1; i >= 0; i--) {
				property = temp.get(i);
				int chatId = StringUtil.toInt(property.get("chat_id"));
				// Keeps the running maximum, so lastChatId ends at the largest id read whatever
				// the row order.
				if (chatId > lastChatId) {
					lastChatId = chatId;
				}
				chatMessages.add(property);
			}
			messageAdapter.notifyDataSetChanged();
			// scroll the list once it has been updated
			new android.os.Handler().postDelayed(new ChatRoomScrollRunnable(this), 400);
		} else {
			// The adapter is notified even when no new rows were read.
			messageAdapter.notifyDataSetChanged();
			
		}
	}

	/**
	 * Inflates the face layout, passes messageList to show, and lets EmojiSelectListener handle a
	 * chosen face.
	 */
	static void showFacePanel(ChatRoomForOneContactActivity activity) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity.context)
				.inflate(R.layout.face_ui, null);
		EmojiResources panel = new EmojiResources(layout);
		panel.show(activity.messageList);
		panel.setOnFaceClickListener(new EmojiSelectListener(activity));
	}

	/**
	 * When the bar is GONE, it is shown with the enter animation and the items hidePlusBar
	 * disabled are re-enabled; otherwise it is hidden.
	 */
	static void togglePlusBar(ChatRoomForOneContactActivity activity) {
		if (activity.plusBar.getVisibility() == View.GONE) {
			activity.plusBar.setEnabled(true);
			activity.pictureLayout.setEnabled(true);
			activity.cameraLayout.setEnabled(true);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.controller_enter);
			activity.plusBar.setAnimation(animation);
			activity.plusBar.setVisibility(View.VISIBLE);
		} else {
			activity.hidePlusBar();
		}
	}

	/**
	 * Confirmation dialog: ChatRoomClearHistoryListener handles OK and ChatRoomDismissListener
	 * handles cancel.
	 */
	static void showClearHistoryDialog(ChatRoomForOneContactActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认清空消息记录吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ChatRoomClearHistoryListener(activity));
		builder.setNegativeButton("取消", new ChatRoomDismissListener(activity));
		builder.create().show();
	}

	// 处理拍照得到的图片：解码、按需旋转并保存，imagePath改为保存后的路径
	static void processCameraImage(ChatRoomForOneContactActivity activity) {
		// Unlike the gallery path, the camera photo always goes through loadScaledBitmap, whatever
		// its file size.
		activity.outputImagePath = AppUtils.buildFileName(activity.userAccount.getKind(), activity.friendId, ".jpg");
		Bitmap bitmap = PhotoUtil.loadScaledBitmap(activity.imagePath);
		int degree = PhotoUtil.readExifRotation(activity.imagePath);
		activity.imagePath = PhotoUtil.saveCompressedJpeg(degree != 0 ? PhotoUtil.rotateBitmap(degree, bitmap) : bitmap,
				activity.outputImagePath);
		// A null save result leaves imagePath null, and ChatRoomInitTask is not posted.
		if (activity.imagePath != null) {
			activity.handler.post(new ChatRoomInitTask(activity));
		}
	}

	static void clearImageProgressDialog(ChatRoomForOneContactActivity activity) {
		activity.imageProgressDialog = null;
	}

	@Override
	public final void initParams() {
		String extra = intent.getStringExtra(FriendKey.friendId.toString());
		// The extra must be present and numeric after trimming. A missing extra throws
		// NullPointerException and a non-numeric one NumberFormatException.
		friendId = Integer.valueOf(extra.trim());
	}

	@Override
	public final void onRequestFinished(String eventName) {
		super.onRequestFinished(eventName);
		AppLog.log("ChatRoomForOneContactActivity", eventName);
		// A finished send triggers a sync with an empty id string; a finished contact-info fetch
		// reloads messages from the database.
		if ("ChatRoomManager.sendChat".equals(eventName)) {
			syncChat("");
		} else if ("GroupContactManager.getUserLinkInfoFromNet".equals(eventName)) {
			loadMessages();
		}
	}

	@Override
	public final void onNetResponseWithData(String userId, String txlId) {
		super.onRequestFinished(userId);
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.chat_room_ui);
		footerView = LayoutInflater.from(this).inflate(R.layout.list_more, null);

		chatMessages = new ArrayList<Map<String, String>>();

		chatDb = new DatabaseHelper(this);
		userAccount = CardbookPrefs.loadUserInfo(this);

		userInfoManager = new GroupDataManager(this);
		chatEventHandler = new ChatImageHelper(this);
		// load userInfo
		userInfo = userInfoManager.getUserById(friendId);
		// create chat manager
		chatManager = new ChatCountStore(this);
		preferenceManager = new PreferenceStore(this);
		// Unregistered in onDestroy; the same listener instance is used both times because the
		// field holds it.
		preferenceManager.registerListener(preferenceListener);

		groupContactHelper  = new GroupContactListManager(this);

	}

	@Override
	public final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		progressBar = (ProgressBar) findViewById(R.id.p_bar);
		messageInput = (EditText) findViewById(R.id.et_chat_msg);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		sendButton = (Button) findViewById(R.id.btn_send_msg);
		faceButton = (ImageView) findViewById(R.id.iv_face_expression);
		messageList = (PullRefreshListView) findViewById(R.id.lv_chat_message);
		inputLayout = (InputLinearLayout)findViewById(R.id.chat_room_ui_InputLinearLayout_bg);
		extensionsButton = (ImageView)findViewById(R.id.iv_extensions_fn);
		plusBar = (LinearLayout) findViewById(R.id.chat_room_message_plus_bar);
		pictureLayout = (LinearLayout) findViewById(R.id.message_plus_layout_picture);
		cameraLayout = (LinearLayout) findViewById(R.id.message_plus_layout_camera);
		adTextView = (TextView) findViewById(R.id.tv_scroll_ad);
		adScrollView = (HorizontalScrollView) findViewById(R.id.hsv_scroll_ad);
	}

	@Override
	public final void initListeners() {
		
		// expression click listener
		faceButton.setOnClickListener(new ChatRoomReloadClickListener(this));
		// plus click listener
		extensionsButton.setOnClickListener(new ChatRoomRetryClickListener(this));
		//图片选择的监听
		pictureLayout.setOnClickListener(new ChatRoomSettingsClickListener(this));
		//拍照监听
		cameraLayout.setOnClickListener(new ChatRoomPickClickListener(this));
		
		// Pull-to-refresh gestures on the list go to OneToOneRefreshListener.
		messageList.setOnRefreshListener(new OneToOneRefreshListener(this));
		//重发事件的监听

		// retry button click listener
		refreshButton.setOnClickListener(new ChatRoomBottomClickListener(this));

		// send button click listener
		sendButton.setOnClickListener(new ChatRoomSendClickListener(this));
		
		//信息界面的监听
		messageList.setOnScrollListener(new ChatRoomScrollListener(this));
		// edit text of chat listener
		messageInput.setOnClickListener(new NoOpClickListener(this));
		
		// Resizing of the input area triggers ScrollToBottomListener.
		inputLayout.setOnResizeListener(new ScrollToBottomListener(this));

		//group notice click listenner
		adTextView.setOnClickListener(new OneToOneNoticeClickListener(this));
	}

	@Override
	public final void initData() {
		// 设置联系人名称
		titleText.setText(userInfo.get("user_name"));
		// The footer inflated in initLayout starts idle with its spinner hidden and is attached
		// before the adapter is set.
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.list_item_progressbar);
		footerText = (TextView) footerView.findViewById(R.id.list_item_text);
		footerProgressBar.setVisibility(View.GONE);
		footerText.setText("上拉刷新");
		
		messageList.setHeaderFooterView(footerView);
		messageAdapter = new ChatRoomMessageAdapter(this);
		messageList.setBaseAdapter(messageAdapter);
		// The scrolling notice bar is kept hidden on this screen.
		adTextView.setVisibility(View.GONE);
		adScrollView.setVisibility(View.GONE);
	}

	@Override
	public final void afterInit() {
		// user info not loaded yet, request it
		if (userInfo == null || userInfo.size() == 0) {
			userInfoManager.loadUserLinkInfo(friendId);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: // 从相册选择图片
			// Needs a result intent carrying a URI. When the SD card is unavailable, a toast is
			// shown and nothing else happens.
			if (null != data && resultCode == RESULT_OK && null != data.getData()) {
				if (!FileUtil.isSdcardAvailable()) {
					Toast.makeText(ChatRoomForOneContactActivity.this, "SD卡不可用,请检查", Toast.LENGTH_LONG).show();
					break;
				}
				Uri uri = data.getData();
				// Resolves the content URI to a file path through the DATA column; managedQuery
				// leaves the cursor to the activity's lifecycle.
				Cursor cursor = managedQuery(uri, new String[] { MediaColumns.DATA },null, null, null);
				if (null != cursor) {
					int index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);

					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						String fromPath = cursor.getString(index);
						// The output name is built even if fromPath is null, but processing starts
						// only for a non-null path.
						outputImagePath = AppUtils.buildFileName(userAccount.getKind(), friendId, ".jpg");
						if (null != fromPath) {
							// The progress dialog is shown first and decoding runs on
							// ChatRoomLoadThread, keeping the UI thread free; setCancelable lets
							// Back dismiss the dialog.
							imageProgressDialog = new ChatRoomProgressDialog(this, this);
							imageProgressDialog = AppUtils.showProgress(imageProgressDialog, "图片处理中，请稍侯...");
							imageProgressDialog.setCancelable(true);
							new ChatRoomLoadThread(this,fromPath).start();
						}
					}
				}
			}
			break;
		case 1: // 拍照
			// A null imagePath skips processing even when the camera returned OK.
			if (resultCode == RESULT_OK && null != imagePath) {
				// show loading dialog
				imageProgressDialog = new OneToOneCameraProgressDialog(this, this);
				imageProgressDialog = AppUtils.showProgress(imageProgressDialog, "图片处理中，请稍侯...");
				imageProgressDialog.setCancelable(true);
				new ChatRoomRefreshThread(this).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initLayout.
		preferenceManager.unregisterListener(preferenceListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each time the screen leaves the foreground, this contact's messages are marked read and
		// the unread count is saved.
		chatManager.markChatRead(""+friendId);
		chatManager.saveUnreadCount();
		// Open dialogs are dismissed so none stay up over the paused screen.
		if (imageProgressDialog != null) {
			imageProgressDialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cancel the chat notification
		NotificationHelper.cancelNotification(context, NotificationHelper.NOTICE_ID_SYSTEM);
		// Reloads on every resume; lastChatId limits the read to rows not yet shown.
		loadMessages();
	}
}
