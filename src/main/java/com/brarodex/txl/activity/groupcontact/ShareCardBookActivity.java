/*
 * Builds an invitation text for one group and lets the user share it by Sina Weibo, WeChat,
 * Tencent Weibo or SMS. groupId comes from the intent. LoadCardThread runs in the background after
 * setup, and fillInviteText writes the group name and id into the editable message. For SMS,
 * contacts are chosen in a dialog or a picker page; onActivityResult joins their numbers and opens
 * the system messaging screen with the recipients and body filled in. The selection is capped at
 * 50.
 */
package com.brarodex.txl.activity.groupcontact;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.txl.common.GroupDataManager;
import com.brarodex.app.txl.common.base.BaseExtActivity;
import com.brarodex.a.txl.common.dialog.ListViewDialog;
import com.brarodex.quanquan.R;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareCardBookActivity extends BaseExtActivity {

	// 取得组的信息
	HashMap<String, String> groupInfo ;
	GroupService contactAdapter;
	private GroupDataManager contactHelper;

	// 标题提示信息的编辑框
	EditText messageEdit;
	// 显示内容中已有字数的文本框
	TextView promptText;

	// 新浪微博按钮
	private LinearLayout weiboLayout;
	// 微信按钮
	private LinearLayout weixinLayout;
	// 腾讯微博按钮
	private LinearLayout tencentLayout;
	// 短信群发按钮
	private LinearLayout smsLayout;

	/**
	 * The listener object is created once per activity instance and passed to the Weibo request
	 * calls made by the share listeners.
	 */
	RequestListener weiboListener = new WeiboRequestListener(this);

	 /**
	  * Stays -1 until initParams parses the extra.
	  */
	 int groupId= -1;

	/**
	 * Stays 140 unless code outside this file changes it.
	 */
	int maxLength = 140;

	// 弹出选取联系人的对话框
	static void handleShareClick(ShareCardBookActivity activity) {
		// The dialog offers local groups; GroupSelectCallback gets the user's choice.
		ListViewDialog dialog = new ListViewDialog(activity).enableLocalGroup();
		dialog.show();
		dialog.setTitle("\u9009\u53d6\u8054\u7cfb\u4eba");
		dialog.setListener(new GroupSelectCallback(activity));
	}

	/**
	 * The group id extra must be a decimal integer string; a missing or non-numeric value makes
	 * Integer.valueOf throw NumberFormatException during setup.
	 */
	@Override
	public final void initParams() {
		
		// 查询groupId
		groupId = Integer.valueOf(intent.getStringExtra(ShareCardBookExtra.groupId.toString()));
	}

	@Override
	public final void initLayout() {
		
		setContentView(R.layout.share_cardbook_ui);
		this.contactAdapter = new GroupService(this);
		this.contactHelper = new GroupDataManager(this);
	}

	@Override
	public final void initViews() {

		this.messageEdit = (EditText) this.findViewById(R.id.share_cardbook_ui_EditText_info);
		this.promptText = (TextView) this.findViewById(R.id.share_cardbook_ui_TextView_prompt);
		this.weiboLayout = (LinearLayout) findViewById(R.id.share_cardbook_ui_LinearLayout_xinlangweibo);
		this.weixinLayout = (LinearLayout) findViewById(R.id.share_cardbook_ui_LinearLayout_weixing);
		this.tencentLayout = (LinearLayout) findViewById(R.id.share_cardbook_ui_LinearLayout_tengxunweibo);
		this.smsLayout = (LinearLayout) findViewById(R.id.share_cardbook_ui_LinearLayout_sms);
	}

	@Override
	public final void initListeners() {

		// 为记录输入的字数的文本框绑定监听器
		this.messageEdit.addTextChangedListener(new GroupNameWatcher(this));

		this.weiboLayout.setOnClickListener(new WeiboClickListener(this));
		this.weixinLayout.setOnClickListener(new WeixinClickListener(this));
		this.tencentLayout.setOnClickListener(new TencentClickListener(this));
		this.smsLayout.setOnClickListener(new ShareCardBookClickListener(this));
	}

	
	@Override
	public final void initData() {
	}

	@Override
	public final void afterInit() {

		// 启动后台加载线程
		new LoadCardThread(this).start();
	}

	/**
	 * groupInfo must already be filled before this runs, or the get call throws
	 * NullPointerException. The result, such as 【Team】 and ID:42, replaces whatever the user
	 * typed.
	 */
	public final void fillInviteText() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("我").append("在卡簿通讯录中加入了");
		sBuilder.append("【").append(groupInfo.get("group_name")).append("】");
		sBuilder.append("群（ID:").append(groupId).append("），");
		sBuilder.append("这是一个可共享的群组号码簿，").append("好多人都已经加入了，你也快点来吧！");
		sBuilder.append("下载地址：").append(" http://portal.example/wap.html 或各大应用市场。");
		this.messageEdit.setText(sBuilder.toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.v("ShareCardBookActivity", "onActivityResult=" + requestCode + "," + resultCode);

		// Both request codes send an SMS in the same way. 1000 reads each contact's "number" field
		// and 1001 reads the "mobile" field.
		switch (requestCode) {
			case 1000:
				// Only result code 1 carries a selection; other codes, including a cancel, do
				// nothing.
				if (1 == resultCode) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> values = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("lxr");
					if (values.size() > 0) {
						// For example, 51 chosen contacts show the error dialog and send nothing,
						// while 50 go on to the SMS screen.
						if(values.size()>50){
							AppUtils.showErrorDialog("选取成员不能超过50人", context);
						}else{
							// joinFieldValues builds the single address string that the messaging
							// app reads as its recipient list.
							String phones = contactHelper.joinFieldValues(values, "number");
							// ACTION_VIEW with the mms-sms type and the address and sms_body
							// extras opens the messaging app with recipients and text filled in,
							// without sending.
							Intent intentSms = new Intent(Intent.ACTION_VIEW);// 系统定义的Action
							intentSms.putExtra("address", phones);
							intentSms.putExtra("sms_body", ("" + messageEdit.getText()).trim());
							intentSms.setType("vnd.android-dir/mms-sms");
							startActivity(intentSms);
						}
					}
				}

				break;
			case 1001:

				if (1 == resultCode) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> values = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("lxr");
					// Same checks as case 1000: an empty list is ignored and more than 50 shows
					// the error.
					if (values.size() > 0) {
						if(values.size()>50){
							AppUtils.showErrorDialog("选取成员不能超过50人", context);
						}else{
							// The phone field for this request code is "mobile", not "number".
							String mobiles = contactHelper.joinFieldValues(values, "mobile");
							Intent intentSms = new Intent(Intent.ACTION_VIEW);
							intentSms.putExtra("address", mobiles);
							intentSms.putExtra("sms_body", ("" + messageEdit.getText()).trim());
							intentSms.setType("vnd.android-dir/mms-sms");
							startActivity(intentSms);
						}
					}
				}

				break;
		}
	}
}
