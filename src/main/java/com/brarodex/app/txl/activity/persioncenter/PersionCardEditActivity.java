/*
 * Edits the user's own contact card. initData loads the stored user info and builds editor rows.
 * Phone numbers go in the lines list. Nine single-value rows follow: birthday, plus first and
 * second slots for mail, company, duty and address. Those nine are kept in allItems for display
 * order and in itemsByKey for lookup, and each row's editable flag decides whether it is shown.
 * refreshLines rebuilds the otherLayout container from both lists and rewires each row's buttons.
 * The static helpers that take the activity change the lists and then call it. Saving starts in
 * saveCard: a changed icon starts a PhotoUploadThread under a progress dialog, otherwise
 * uploadCard starts a CardSaveThread. buildCard turns the current rows back into a ContactDetail.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.txl.common.BitmapCallback;
import com.brarodex.txl.common.CropDialog;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.SelectItemDialog;
import com.brarodex.a.txl.model.ContactDetail;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.app.framework.util.PinyinUtil;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 个人名片编辑界面
 */
public class PersionCardEditActivity extends BaseExtActivity {

	/**
	 * 头像布局
	 */
	private LinearLayout userIconLayout;

	/**
	 * 帐号布局
	 */
	private LinearLayout accountLayout;
	
	/**
	 * 其它联系方式布局
	 */
	private LinearLayout otherLayout;

	/**
	 * 名称输入框
	 */
	EditText nameEdit;

	/**
	 * 签名输入框
	 */
	EditText signEdit;

	/**
	 * 头像显示控件
	 */
	ImageView iconImage;

	/**
	 * 添加联系方式按钮
	 */
	private Button addOtherButton;

	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * 完成按钮
	 */
	private Button okButton;

	/**
	 * 手机帐号
	 */
	private TextView accountMobileText;

	/**
	 * 图片裁剪窗口
	 */
	CropDialog imagePicker;

	/**
	 * 其它联系方式所有项
	 */
	private ArrayList<PersionCardEditItem> allItems = new ArrayList<PersionCardEditItem>();

	/**
	 * 与All Items相同项
	 */
	HashMap<String, PersionCardEditItem> itemsByKey = new HashMap<String, PersionCardEditItem>();

	/**
	 * 手机号码列表
	 */
	ArrayList<PersionCardEditItem> lines = new ArrayList<PersionCardEditItem>();

	/**
	 * 加载进度条
	 */
	ProgressDialog progressDialog = null;

	Calendar calendar = null;

	/**
	 * 是否头像改变
	 */
	boolean iconChanged = false;

	/**
	 * 自定义选择图片回调接口
	 */
	private BitmapCallback pickCallback = new PersionCardPhotoCallback(this);

	/**
	 * 服务端上传头像的链接
	 */
	public String uploadedIconUrl = "";

	/**
	 * 将第index个号码与上一个号码互换
	 */
	static void moveLineUp(PersionCardEditActivity activity, int index) {
		// An index of 0 or one past the end does nothing, so the first row cannot move up. Only
		// the texts and value fields swap; the row objects keep their places in lines.
		if (index > 0 && index < activity.lines.size()) {
			PersionCardEditItem current = activity.lines.get(index);
			PersionCardEditItem previous = activity.lines.get(index - 1);
			String currentValue = current.valueEdit.getText().toString();
			// This chained assignment also stores the previous row's text as the current row's
			// value. Example: rows "111" then "222", index 1. The row at 1 shows "111" with value
			// "111", and the row at 0 shows "222" with value "222". Keeping value in step matters
			// because refreshLines refills an emptied row from it.
			String previousValue = current.value = previous.valueEdit.getText().toString();
			current.valueEdit.setText(previousValue);
			previous.value = currentValue;
			previous.valueEdit.setText(currentValue);
		}
	}

	/**
	 * 隐藏指定的联系方式项
	 */
	static void hideField(PersionCardEditActivity activity, String key) {
		// Keys missing from the map are ignored. The row's text is left in place while it is
		// hidden, but buildCard writes an empty string for any row that is not editable.
		PersionCardEditItem it = activity.itemsByKey.get(key);
		if (it != null) {
			it.editable = false;
			activity.refreshLines();
		}
	}

	static void markIconChanged(PersionCardEditActivity activity) {
		// This flag picks the upload path in saveCard. It also decides whether buildCard replaces
		// the stored icon link with uploadedIconUrl.
		activity.iconChanged = true;
	}

	/**
	 * 删除第index个号码
	 */
	static void removeLine(PersionCardEditActivity activity, int index) {
		// There is no bounds check; the index is the one refreshLines gave the row's delete
		// listener. Rebuilding afterwards gives every remaining row a listener with its new
		// position. If the last phone row is removed, no phone rows are shown and buildCard writes
		// an empty phone string.
		activity.lines.remove(index);
		activity.refreshLines();
	}

	/**
	 * 弹出可添加的属性列表，没有可添加的属性时给出提示
	 */
	static void showAddFieldDialog(PersionCardEditActivity activity) {
		ArrayList<HashMap<String, String>> options = new ArrayList<HashMap<String, String>>();
		// New phone rows are offered only while fewer than 10 exist.
		if (activity.lines.size() < 10) {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("title", "电话");
			option.put("key", "tel");
			options.add(option);
		}

		PersionCardEditItem birthday = activity.itemsByKey.get("birthday");
		// Birthday is offered when it is missing or hidden.
		if (birthday == null || !birthday.editable) {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("title", "生日");
			option.put("key", "birthday");
			options.add(option);
		}

		PersionCardEditItem mail1 = activity.itemsByKey.get("mail1");
		PersionCardEditItem mail2 = activity.itemsByKey.get("mail2");
		// For each pair, slot 1 is offered whenever it is hidden. Slot 2 is offered only when slot
		// 1 is shown and slot 2 is hidden. If both are shown, nothing is offered. Example: mail1
		// shown and mail2 hidden offers the key "mail2".
		if (mail1 != null && mail1.editable) {
			if (mail2 == null || !mail2.editable) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("title", "邮箱");
				option.put("key", "mail2");
				options.add(option);
			}
		} else {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("title", "邮箱");
			option.put("key", "mail1");
			options.add(option);
		}

		PersionCardEditItem co1 = activity.itemsByKey.get("co1");
		PersionCardEditItem co2 = activity.itemsByKey.get("co2");
		if (co1 != null && co1.editable) {
			if (co2 == null || !co2.editable) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("title", "公司");
				option.put("key", "co2");
				options.add(option);
			}
		} else {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("title", "公司");
			option.put("key", "co1");
			options.add(option);
		}

		PersionCardEditItem duty1 = activity.itemsByKey.get("duty1");
		PersionCardEditItem duty2 = activity.itemsByKey.get("duty2");
		if (duty1 != null && duty1.editable) {
			if (duty2 == null || !duty2.editable) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("title", "职务");
				option.put("key", "duty2");
				options.add(option);
			}
		} else {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("title", "职务");
			option.put("key", "duty1");
			options.add(option);
		}

		PersionCardEditItem addr1 = activity.itemsByKey.get("addr1");
		PersionCardEditItem addr2 = activity.itemsByKey.get("addr2");
		if (addr1 != null && addr1.editable) {
			if (addr2 == null || !addr2.editable) {
				HashMap<String, String> option = new HashMap<String, String>();
				option.put("title", "地址");
				option.put("key", "addr2");
				options.add(option);
			}
		} else {
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("title", "地址");
			option.put("key", "addr1");
			options.add(option);
		}

		// The list is empty only when there are 10 or more phone rows and all nine single-value
		// rows are shown.
		if (options.size() == 0) {
			new AlertDialog.Builder(activity.context)
					.setMessage("不能再添加更多属性了。")
					.setPositiveButton("确定", null).show();
		} else {
			SelectItemDialog dialog = new SelectItemDialog(activity.context);
			dialog.setMessage("添加更多属性");
			dialog.setItems(options);
			dialog.setConfirmListener(new PersionCardItemsCallback(activity, dialog));
			dialog.show();
		}
	}

	/**
	 * 头像改变时先上传头像，否则直接上传名片
	 */
	static void saveCard(PersionCardEditActivity activity) {
		// With a changed icon, the photo is uploaded on its own thread, and uploadCard is not
		// called from this method. AppUtils.showProgress returns the dialog that then replaces the
		// field.
		if (activity.iconChanged) {
			activity.progressDialog = new PersionCardProgressDialog(activity, activity);
			activity.progressDialog = AppUtils.showProgress(activity.progressDialog, "上传中，请稍侯...");
			activity.progressDialog.setCancelable(true);
			new PhotoUploadThread(activity).start();
		} else {
			activity.uploadCard();
		}
	}

	/**
	 * 刷新item View Lines View数据源
	 */
	final void refreshLines() {

		// Each row keeps the same itemView across rebuilds, and an Android View can have only one
		// parent. So every child must be detached here before the views are added again below.
		otherLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(context);

		int index = 0;
		for (PersionCardEditItem it : lines) {
			View dview = inflater.inflate(R.layout.item_line, null);
			otherLayout.addView(it.itemView);
			otherLayout.addView(dview);
			// The first phone row hides its move button because moveLineUp ignores index 0.
			// INVISIBLE keeps the button's space, so the rows stay aligned.
			if (index == 0) {
				it.moveButton.setVisibility(View.INVISIBLE);
			} else {
				it.moveButton.setVisibility(View.VISIBLE);
			}
			it.valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			// The row is refilled from value only when its text is empty after decodeText. Text
			// the user has typed is never overwritten. New rows from initData get their text here.
			String nowv = StringUtil.decodeText(it.valueEdit.getText().toString());
			if (nowv.length() == 0) {
				it.valueEdit.setText(it.value);
			}
			// Each listener captures the row's current index. This is why every change to lines
			// must be followed by this method.
			it.moveButton.setOnClickListener(new PersionCardIndexClickListener(this, index));
			it.deleteButton.setOnClickListener(new PersionCardPositionClickListener(this, index));
			index++;
		}

		for (final PersionCardEditItem it : allItems) {
			// Only rows marked editable are shown, in allItems order: birthday, mail, company,
			// duty, address.
			if (it.editable) {
				otherLayout.addView(it.itemView);
				View dview = inflater.inflate(R.layout.item_line, null);
				otherLayout.addView(dview);
				final String k = it.key;
				it.deleteButton.setOnClickListener(new PersionCardFieldClickListener(this, k));
				if (it.key.equals("birthday")) {
					final EditText valueEdit = it.valueEdit;
					// The birthday field cannot take focus, so no keyboard opens. Its value is
					// changed through the click listener, which gets the edit text.
					valueEdit.setFocusable(false);
					it.valueEdit.setOnClickListener(new PersionCardDatePickerListener(this, valueEdit));

				}
			}
		}
	}

	/**
	 * 根据当前编辑内容生成个人名片数据
	 */
	static ContactDetail buildCard(PersionCardEditActivity activity) {
		// Starts from the stored user record, so fields this screen does not edit keep their
		// stored values. This method, unlike initData, does not check for null. It sets full
		// pinyin into text8 and pinyin initials into text7.
		ContactDetail me = CardbookPrefs.loadUserInfo(activity);
		String name = activity.nameEdit.getText().toString();
		String pinyin = PinyinUtil.toPinyin(name);
		String pinyinHead = PinyinUtil.toPinyinHead(name);
		me.setText3(name);
		me.setText8(pinyin);
		me.setText7(pinyinHead);
		me.setText5(activity.signEdit.getText().toString());
		if (activity.iconChanged) {
			me.setText4(activity.uploadedIconUrl);
		}

		// telephone
		String telno = "";
		// Only non-empty phones are joined, each with a leading comma, and the first comma is
		// stripped at the end. Example: "111", "" and "222" give ",111,222", which becomes
		// "111,222". When every row is empty, the result stays "".
		if (activity.lines != null && activity.lines.size() > 0) {
			String joined = "";
			for (PersionCardEditItem it : activity.lines) {
				String tel = StringUtil.decodeText(it.valueEdit.getText().toString());
				if (tel.length() > 0) {
					joined = joined + "," + tel;
				}
			}
			telno = joined.length() > 1 ? joined.substring(1) : joined;
		}
		me.setText19(telno);

		// birthday
		PersionCardEditItem birthday = activity.itemsByKey.get("birthday");
		// Every lookup below assumes initData has put all nine keys into itemsByKey.
		if (birthday.editable) {
			me.setText9(birthday.valueEdit.getText().toString());
		} else {
			me.setText9("");
		}

		// mail
		PersionCardEditItem mail1 = activity.itemsByKey.get("mail1");
		PersionCardEditItem mail2 = activity.itemsByKey.get("mail2");
		String n_1_mail;
		if (mail1.editable) {
			n_1_mail = mail1.valueEdit.getText().toString();
		} else {
			n_1_mail = "";
		}
		String n_2_mail;
		if (mail2.editable) {
			n_2_mail = mail2.valueEdit.getText().toString();
		} else {
			n_2_mail = "";
		}
		// This moves a lone second value into the first slot. Example: mail1 "" and mail2 "a@b"
		// store text11 "a@b" and text12 "". The same rule is applied to company, duty and address
		// below.
		if (n_1_mail.length() == 0) {
			n_1_mail = n_2_mail;
			n_2_mail = "";
		}
		me.setText11(n_1_mail);
		me.setText12(n_2_mail);

		// company
		PersionCardEditItem co1 = activity.itemsByKey.get("co1");
		PersionCardEditItem co2 = activity.itemsByKey.get("co2");
		String n_1_co;
		if (co1.editable) {
			n_1_co = co1.valueEdit.getText().toString();
		} else {
			n_1_co = "";
		}
		String n_2_co;
		if (co2.editable) {
			n_2_co = co2.valueEdit.getText().toString();
		} else {
			n_2_co = "";
		}
		if (n_1_co.length() == 0) {
			n_1_co = n_2_co;
			n_2_co = "";
		}
		me.setText15(n_1_co);
		me.setText16(n_2_co);

		// job
		PersionCardEditItem duty1 = activity.itemsByKey.get("duty1");
		PersionCardEditItem duty2 = activity.itemsByKey.get("duty2");
		String n_1_job;
		if (duty1.editable) {
			n_1_job = duty1.valueEdit.getText().toString();
		} else {
			n_1_job = "";
		}
		String n_2_job;
		if (duty2.editable) {
			n_2_job = duty2.valueEdit.getText().toString();
		} else {
			n_2_job = "";
		}
		if (n_1_job.length() == 0) {
			n_1_job = n_2_job;
			n_2_job = "";
		}
		me.setText17(n_1_job);
		me.setText18(n_2_job);

		// address
		PersionCardEditItem addr1 = activity.itemsByKey.get("addr1");
		PersionCardEditItem addr2 = activity.itemsByKey.get("addr2");
		String n_1_add;
		if (addr1.editable) {
			n_1_add = addr1.valueEdit.getText().toString();
		} else {
			n_1_add = "";
		}
		String n_2_add;
		if (addr2.editable) {
			n_2_add = addr2.valueEdit.getText().toString();
		} else {
			n_2_add = "";
		}
		if (n_1_add.length() == 0) {
			n_1_add = n_2_add;
			n_2_add = "";
		}
		me.setText13(n_1_add);
		me.setText14(n_2_add);
		return me;
	}

	@Override
	public final void initParams() {

	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.persion_card_edit);
		// The crop dialog is given pickCallback, which was built with this activity when the field
		// was initialised.
		imagePicker = new CropDialog(this, pickCallback);
	}

	@Override
	public final void initViews() {
		userIconLayout = (LinearLayout) findViewById(R.id.ll_user_icon);
		accountLayout = (LinearLayout)findViewById(R.id.ll_account);
		otherLayout = (LinearLayout) findViewById(R.id.ll_other);
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		signEdit = (EditText) findViewById(R.id.et_user_sign);
		iconImage = (ImageView) findViewById(R.id.iv_user_icon);
		addOtherButton = (Button) findViewById(R.id.btn_add_other);
		backButton = (Button) findViewById(R.id.btn_back);
		accountMobileText = (TextView) findViewById(R.id.tv_account_mobile);
		okButton = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	public final void initListeners() {
		backButton.setOnClickListener(new PersionCardFinishListener(this));
		addOtherButton.setOnClickListener(new PersionCardSaveListener(this));
		okButton.setOnClickListener(new PersionCardSecondClickListener(this));
		userIconLayout.setOnClickListener(new PersionCardCropListener(this));

	}

	@Override
	public final void afterInit() {

	}

	/**
	 * 加载用户数据(个人名片变量实例属性初始化默认数据)
	 */
	@Override
	public final void initData() {
		// With no stored user, the method returns before any rows are built or refreshLines runs,
		// so the other-contacts area stays empty.
		ContactDetail me = CardbookPrefs.loadUserInfo(context);
		
		if (me == null) {
			return;
		}
		// load me information

		// icon image
		String iconLink = StringUtil.decodeText(me.getText4());
		// An empty icon link after decodeText shows the default head image. Otherwise the loader
		// also gets the current network-connected flag.
		if (iconLink.length() > 0) {
			String img_link = iconLink;
			ImageLoader.loadUserFace(img_link, new PersionCardImageCallback(this), iconImage,
                    NetworkUtils.isNetworkConnected(context));
		} else {
			iconImage.setImageResource(R.drawable.user_head_default);
		}

		// user name
		nameEdit.setText(me.getText3());

		// mobile number
		accountMobileText.setText(me.getText2());

		// sign
		String sign = StringUtil.decodeText(me.getText5());
		signEdit.setText(sign);

		// telephone

		lines.clear();
		String telno = StringUtil.decodeText(me.getText19());
		if (telno.length() > 0) {
			// Stored phones are comma-separated, and blank entries are skipped. Example:
			// "111,,222" becomes two rows.
			String[] tels = telno.split(",");
			for (String t : tels) {
				if (StringUtil.decodeText(t).length() > 0) {
					PersionCardEditItem it = new PersionCardEditItem(this, context);
					it.titleView.setText("电话");
					it.key = "tel";
					it.value = StringUtil.decodeText(t);
					lines.add(it);
				}

			}
		}
		// There is always at least one phone row, possibly empty, so the user has a field to type
		// into.
		if (lines.size() == 0) {
			PersionCardEditItem it = new PersionCardEditItem(this, context);
			it.titleView.setText("电话");
			it.key = "tel";
			it.value = "";
			lines.add(it);
		}

		// itemsByKey is not cleared. Each put below replaces the entry under the same key, so the
		// map and allItems end up holding the same nine objects.
		allItems.clear();

		// bithday
		String n_birthday = StringUtil.decodeText(me.getText9());
		PersionCardEditItem it = new PersionCardEditItem(this, context);
		it.titleView.setText("生日");
		it.key = "birthday";
		it.value = n_birthday;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);

		// mail1
		String n_1_mail = StringUtil.decodeText(me.getText11());
		String n_2_mail = StringUtil.decodeText(me.getText12());
		// When only the second mail is filled, the two are swapped. After this swap, the first
		// slot is empty only when both are empty.
		if (n_1_mail.length() == 0 && n_2_mail.length() > 0) {
			String temp = n_1_mail;
			n_1_mail = n_2_mail;
			n_2_mail = temp;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("邮箱");
		it.key = "mail1";
		it.value = n_1_mail;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		// Given the swap above, this condition holds in every case, so mail1 is shown with either
		// its address or as one empty field.
		if (n_1_mail.length() > 0 || (n_1_mail.length() == 0 && n_2_mail.length() == 0)) {
			it.editable = true;
		} else {
			it.editable = false;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("邮箱");
		it.key = "mail2";
		it.value = n_2_mail;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		// When mail2 has text, its editable flag is left as the constructor set it.
		if (n_2_mail.length() == 0) {
			it.editable = false;
		}

		// city1
		String n_1_city = StringUtil.decodeText(me.getText15());
		String n_2_city = StringUtil.decodeText(me.getText16());
		if (n_1_city.length() == 0 && n_2_city.length() > 0) {
			String temp = n_1_city;
			n_1_city = n_2_city;
			n_2_city = temp;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("公司");
		it.key = "co1";
		it.value = n_1_city;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		if (n_1_city.length() > 0 || (n_1_city.length() == 0 && n_2_city.length() == 0)) {
			it.editable = true;
		} else {
			it.editable = false;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("公司");
		it.key = "co2";
		it.value = n_2_city;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		if (n_2_city.length() == 0) {
			it.editable = false;
		}

		// job 1
		String n_1_job = StringUtil.decodeText(me.getText17());
		String n_2_job = StringUtil.decodeText(me.getText18());
		if (n_1_job.length() == 0 && n_2_job.length() > 0) {
			String temp = n_1_job;
			n_1_job = n_2_job;
			n_2_job = temp;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("职务");
		it.key = "duty1";
		it.value = n_1_job;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		if (n_1_job.length() > 0 || (n_1_job.length() == 0 && n_2_job.length() == 0)) {
			it.editable = true;
		} else {
			it.editable = false;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("职务");
		it.key = "duty2";
		it.value = n_2_job;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		if (n_2_job.length() == 0) {
			it.editable = false;
		}

		// address 1
		String n_1_add = StringUtil.decodeText(me.getText13());
		String n_2_add = StringUtil.decodeText(me.getText14());
		if (n_1_add.length() == 0 && n_2_add.length() > 0) {
			String temp = n_1_add;
			n_1_add = n_2_add;
			n_2_add = temp;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("地址");
		it.key = "addr1";
		it.value = n_1_add;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		if (n_1_add.length() > 0 || (n_1_add.length() == 0 && n_2_add.length() == 0)) {
			it.editable = true;
		} else {
			it.editable = false;
		}

		it = new PersionCardEditItem(this, context);
		it.titleView.setText("地址");
		it.key = "addr2";
		it.value = n_2_add;
		it.valueEdit.setText(it.value);
		allItems.add(it);
		itemsByKey.put(it.key, it);
		if (n_2_add.length() == 0) {
			it.editable = false;
		}

		// Runs once every list and flag is set, so the first layout already reflects the hidden
		// and shown rows.
		refreshLines();
	}

	/**
	 * 上传当前编辑的个人名片信息
	 */
	public final void uploadCard() {
		// This progress dialog is cancelable and is stored in the same field saveCard uses.
		// CardSaveThread receives the activity.
		progressDialog = new PersionCardLoadingDialog(this, this);
		progressDialog = AppUtils.showProgress(progressDialog, "上传中，请稍侯...");
		progressDialog.setCancelable(true);

		CardSaveThread thread = new CardSaveThread(this);
		thread.start();
	}

	/**
	 * 将图片选择的结果交给图片裁剪窗口处理
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every result goes to the crop dialog first. It is null only before initLayout has run.
		if (imagePicker != null) {
			imagePicker.handleResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onResume() {
		// Adds nothing to the superclass; the card is loaded through initData, not on each resume.
		super.onResume();
	}

}
