/*
 * Shows a floating caller card when a call is placed or rings, and hides it again. For an outgoing
 * call it shows the card for the dialed number and schedules HidePopupTask 45 seconds later. On
 * ringing it shows the card for the incoming number; on idle it hides the card and recounts call
 * statistics. Both card paths depend on the p_show_call_photo preference. showCallingCard resolves
 * the number to a name, avatar, signature and departments from the local database, and builds the
 * view only when some record matches.
 */
package com.brarodex.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.txl.common.CallBillStats;
import com.brarodex.txl.common.DatabaseHelper;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.txl.common.PreferenceStore;
import com.brarodex.txl.common.config.CardbookPrefs;
import com.brarodex.a.txl.common.dialog.CallingViewController;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneStatReceiver extends BroadcastReceiver {
	private PreferenceStore prefs;
	private Handler handler;
	private String incomingNumber = null;// 来电号码
	private ImageView logoView = null;
	/**
	 * Lookup order: first a tb_user row by mobile; else a tb_group_card row by primary mobile,
	 * which yields only a name; else a tb_group_card row by mobile2, highest user_id first,
	 * followed by that user's tb_user row for the full profile. Nothing is shown for an empty
	 * number, when no user info is saved, or when every lookup misses.
	 */
	private void showCallingCard(Context context, String callerMobile) {
		if (callerMobile == null || callerMobile.length() == 0) {
			return;
		}

		// Strips the country code so "+8613912345678" matches a stored "13912345678"; the
		// shortened number is also what the card displays.
		if (callerMobile.startsWith("+86")) {
			callerMobile = callerMobile.substring(3);
		}

		String cardName = "";
		String logoFilePath = "";
		String dept = "";
		String sign = "";

		if (CardbookPrefs.loadUserInfo(context) != null) {
			boolean isExist = false;
			String userId = "";
			
			DatabaseHelper db = new DatabaseHelper(context);
			ArrayList<HashMap<String, String>> userList = db
					.queryRecords(
							"select user_id,user_name,mobile,user_icon,user_sign from tb_user where mobile=?",
							new String[] { callerMobile });
			if (userList == null || userList.size() == 0) {
				ArrayList<HashMap<String, String>> cardList = db
						.queryRecords(
								"select group_id,card_name,mobile,mobile2,user_id from tb_group_card where mobile =?",
								new String[] { callerMobile });
				// A primary-mobile card match sets only cardName; userId stays empty, and the
				// avatar and signature stay blank.
				if (cardList != null && cardList.size() > 0) {
					isExist = true;
					HashMap<String, String> userInfo = cardList.get(0);
					cardName = userInfo.get("card_name");
				} else {
					// 根据副手机号码在本地查找是否存在
					ArrayList<HashMap<String, String>> cardList2 = db
							.queryRecords(
									"select group_id,card_name,mobile,mobile2,user_id from tb_group_card where mobile2 =? order by user_id desc",
									new String[] { callerMobile });
					if (cardList2 != null && cardList2.size() > 0) {
						isExist = true;
						HashMap<String, String> userInfo = cardList2.get(0);
						// If the user row queried below is missing, the card's own name and
						// user_id are kept.
						userId = userInfo.get("user_id");
						cardName = userInfo.get("card_name");
						
						ArrayList<HashMap<String, String>> userList2 = db
								.queryRecords(
										"select user_id,user_name,mobile,user_icon,user_sign from tb_user where user_id=?",
										new String[] { userId });
						if (userList2 != null && userList2.size() > 0) {
							HashMap<String, String> userInfo2 = userList2.get(0);
							userId = userInfo2.get("user_id");
							cardName = userInfo2.get("user_name");
							logoFilePath = userInfo2.get("user_icon");
							sign = userInfo2.get("user_sign");
						}
					}
				}
			} else {
				isExist = true;
				HashMap<String, String> userInfo = userList.get(0);
				userId = userInfo.get("user_id");
				cardName = userInfo.get("user_name");
				logoFilePath = userInfo.get("user_icon");
				sign = userInfo.get("user_sign");
			}

			// 存在
			if (isExist) {
				// Departments are looked up only for a positive user id, using every tb_group_card
				// row of that user.
				if (StringUtil.toInt(userId) > 0) {
					//查找部门
					String deptIds = "";
					String placeholders = "";
					ArrayList<String> groupIds = new ArrayList<String>();
					ArrayList<HashMap<String, String>> groupCards = db
							.queryRecords(
									"select group_id from tb_group_card where user_id=?",
									new String[] { userId });
					if (groupCards != null && groupCards.size() > 0) {
						for (HashMap<String, String> groupCard:groupCards) {
							String groupId = StringUtil.decodeText(groupCard.get("group_id"));
							// Builds parallel lists: two cards in groups 3 and 7 give deptIds
							// ",3,7", placeholders ",?,?" and groupIds [3, 7]. substring(1) then
							// turns the placeholders into "?,?" for the IN clause, and each id is
							// bound as a parameter.
							deptIds += "," + groupId;
							placeholders += ",?";
							groupIds.add(groupId);
						}
						// Length 1 means the only id decoded to empty text, so the group query is
						// skipped.
						if (deptIds.length() > 1) {
							ArrayList<HashMap<String, String>> groupList = db
									.queryRecords(
											"select group_name from tb_group where group_id in ("+placeholders.substring(1)+")",
											groupIds.toArray(new String[0]));
							// deptIds is reused to collect group names, so dept ends up as, for
							// example, "Sales,Support".
							deptIds = "";
							if (groupList != null && groupList.size() > 0) {
								for (HashMap<String, String> group:groupList) {
									deptIds += "," + StringUtil.decodeText(group.get("group_name"));
								}
								if (deptIds.length() > 1) {
									dept = deptIds.substring(1);
								} else {
									dept = deptIds;
								}
							}
						}
					}
				}
			
				View view = LayoutInflater.from(context).inflate(R.layout.calling_show, null);
				ImageView cardlogoIv = (ImageView) view.findViewById(R.id.card_logo_iv);
				TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
				TextView mobileTv = (TextView) view.findViewById(R.id.mobile_tv);
				view.findViewById(R.id.duty_tv);
				TextView deptTv = (TextView) view.findViewById(R.id.dept_tv);
				TextView signTv = (TextView) view.findViewById(R.id.sign_tv);
				nameTv.setText(cardName);
				mobileTv.setText(callerMobile);
				if (dept.length() > 0) {
					deptTv.setText(dept);
					deptTv.setVisibility(View.VISIBLE);
				} else {
					deptTv.setVisibility(View.GONE);
				}
				if (sign.length() > 0) {
					signTv.setText(sign);
					signTv.setVisibility(View.VISIBLE);
				} else {
					signTv.setVisibility(View.GONE);
				}
				// The card is shown first and the touch listener is attached afterward; touches go
				// to CallingViewController.handleTouch.
				CallingViewController.show(context, view);
				view.setOnTouchListener(new CardTouchListener(this, view));
				logoView = cardlogoIv;
				Drawable logo = null;
				// Uses the cached avatar only; when the path is empty or the cache has nothing,
				// the default head image is shown.
				if (logoFilePath.length() > 0) {
					logo = ImageLoader.getCachedBitmap(logoFilePath);
				}
				if (logo != null) {
					cardlogoIv.setImageDrawable(logo);
				} else {
					cardlogoIv.setImageResource(R.drawable.user_head_default);
				}
			}


		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The store and handler are rebuilt on each broadcast; the Handler binds to the main
		// looper because onReceive runs on the main thread.
		prefs = new PreferenceStore(context, "cardbook2_prarm_file");
		handler = new Handler();
		
		// Stamped on every broadcast, outgoing or state change, before any filtering.
		prefs.putLong("p_dail_change_date",System.currentTimeMillis());
		String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		// Defaults to "1", so the card is shown unless another value has been stored.
		boolean isShowCallPhoto = "1".equals(prefs.getStringOrDefault("p_show_call_photo", "1"));
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			Log.i("PhoneStatReceiver", "====拨出 ："+phoneNumber);
			if (isShowCallPhoto && phoneNumber != null && phoneNumber.length() > 0) {
				try {
					// Any exception while building the card is logged, so the delayed hide is
					// still scheduled.
					showCallingCard(context, phoneNumber);
				} catch (Exception e) {
					Log.e("PhoneStatReceiver", "callingShow", e);
				}

				// 弹出窗口存在时间
				handler.postDelayed(new HidePopupTask(this, context), 45000L);
			}
		} else {
			// Any other action is treated as a phone-state change, read from TelephonyManager's
			// current call state.
			TelephonyManager telephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			switch (telephony.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING:
				incomingNumber = intent.getStringExtra("incoming_number");
				Log.i("PhoneStatReceiver", "====来电 ："+incomingNumber);
				if (isShowCallPhoto) {
					try {
						showCallingCard(context, incomingNumber);
					} catch (Exception e) {
						Log.e("PhoneStatReceiver", "callingShow", e);
					}
				}
				break;
			// Off-hook is not handled here, so an answered incoming call keeps its card until the
			// line goes idle.
			case TelephonyManager.CALL_STATE_IDLE:
				CallingViewController.hide(context);//挂机隐藏名片
				CallBillStats.countCallBills(context);
				break;
			}
		}
	}
}
