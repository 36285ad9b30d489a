/*
 * Binds the friend-update log list, where each row of the activity's shared dataList is a HashMap
 * built from a log record. A row shows its formatted date, a fixed label chosen by log type, the
 * friend's name and avatar, and the log text. When the row lacks friend data, getView parses the
 * log's JSON param, looks the friend up through the contact manager and writes name, icon and id
 * back into the row. Avatar downloads start only while the activity's endTag is "end". Clicks open
 * the contact, and long clicks pass the log id on for deletion.
 */
package com.brarodex.txl.activity.news;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarodex.a.framework.util.AppLog;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class FriendUpdateDataAdapter extends BaseAdapter
{

	final FriendUpdateDataActivity activity;
	private LayoutInflater inflater;
	/**
	 * One callback serves every row; the holder sent as the tag with each load comes back to it,
	 * so the image reaches the row that asked for it.
	 */
	ImageCallback imageCallback;

	public FriendUpdateDataAdapter(FriendUpdateDataActivity activity)
	{
		super();
		imageCallback = new FriendUpdateImageCallback(this);
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}
	public int getCount()
	{
		return activity.dataList.size();
	}
	@Override
	public Object getItem(int position)
	{
		return position;
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new holder is built on each call, but it is kept only when a fresh row is inflated.
		FriendUpdateViewHolder vb = new FriendUpdateViewHolder(activity);
		View vi = convertView;
		HashMap rowItem;
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.friend_update_data_item, null);
			// nameText is wired to the date view and receives the formatted date below, while
			// timeText receives the log text.
			vb.nameText = (TextView) vi
					.findViewById(R.id.TextView_create_date);
			vb.timeText = (TextView) vi
					.findViewById(R.id.friend_update_data_item_TextView_info);
			vb.avatarImage = (ImageView) vi
					.findViewById(R.id.friend_update_data_item_ImageView_head);
			vb.contentText = (TextView) vi
					.findViewById(R.id.friend_update_data_item_TextView_title);
			vb.replyText = (TextView) vi
					.findViewById(R.id.friend_update_data_item_TextView_name);
			vb.itemLayout = (LinearLayout) vi
					.findViewById(R.id.LinearLayout_click);
			vi.setTag(vb);
		} else
		{
			vb = (FriendUpdateViewHolder) vi.getTag();
		}
		AppLog.debug("FriendUpdateDataActivity", "position=" + position);
		AppLog.debug("FriendUpdateDataActivity", "vb.headImageView="
				+ vb.avatarImage);
		// If the position is no longer valid, the view is returned without being filled.
		try
		{
			rowItem = (HashMap) activity.dataList.get(position);
		} catch (Exception e)
		{
			AppLog.debug("FriendUpdateDataActivity", e.getMessage());
			return vi;
		}
		// Prefixing "" turns any missing key into the text "null".
		String createDate = "" + (String) rowItem.get("create_date");
		String replyInfo = "" + (String) rowItem.get("log_info");
		String id = "" + (String) rowItem.get("log_id");
		String type = ("" + (String) rowItem.get("log_type")).trim();
		String param = "" + (String) rowItem.get("param");
		String logType = type.trim();
		// UPT_USER_BASE and BIND_TB_USER give the same label; any other type, including a missing
		// one read as "null", gets the second label.
		String name = "UPT_USER_BASE".equals(logType) ? "\u8054\u7cfb\u4eba"
				: "BIND_TB_USER".equals(logType) ? "\u8054\u7cfb\u4eba" : "\u901a\u77e5";
		String friendName = (String)rowItem.get("friendName");
		String friendIcon = (String)rowItem.get("friendIcon");
		String friendId = (String)rowItem.get("friendId");
		String friendMobile = (String)rowItem.get("friendPhone");
		// The lookup runs if any one of name, icon or id is empty. It writes all three back, so a
		// later bind skips it unless one of the stored values still counts as empty.
		if(AppUtils.isEmptyString(friendName) ||AppUtils.isEmptyString(friendIcon) || AppUtils.isEmptyString(friendId))
		{
			// resolve the friend from the log's JSON param and cache it in the row
			HashMap logInfo = new Gson().fromJson(param, HashMap.class);
			// The mobile comes from MOBILE, except that BIND_TB_USER logs use NEW_MOBILE.
			// NEW_MOBILE is also the fallback when MOBILE is empty.
			String EXP_MOBILE = ("" + logInfo.get("MOBILE")).trim();
			if("BIND_TB_USER".equals(type))
				EXP_MOBILE = ("" + logInfo.get("NEW_MOBILE")).trim();
			if(AppUtils.isEmptyString(EXP_MOBILE))
				EXP_MOBILE = ("" + logInfo.get("NEW_MOBILE")).trim();
			// Gson maps JSON numbers inside a HashMap to Double, so a user id of 12 would read
			// "12.0", and 12345678 "1.2345678E7"; a number is therefore taken as a long.
			Object userId = logInfo.get("USER_ID");
			String EXP_USERID = userId instanceof Number ? String.valueOf(((Number) userId).longValue()) : ("" + userId).trim();
			HashMap friendInfo = activity.contactManager.getFriendInfo(EXP_MOBILE, EXP_USERID);
			friendName = "" + (String)friendInfo.get("name");
			friendIcon = ""  +(String)friendInfo.get("icon");
			rowItem.put("friendName",friendName);
			rowItem.put("friendIcon",friendIcon);
			// The normalised user id is stored, and the local friendId is switched to it, so the
			// click listener below gets the same value.
			rowItem.put("friendId",EXP_USERID);
			
			friendId = EXP_USERID;
		}
		
		// The date is trimmed before formatNoticeDate sees it.
		vb.nameText.setText(NewsDataLoader.formatNoticeDate(createDate.trim()));
		vb.contentText.setText(name);
		vb.replyText.setText(friendName);
		vb.timeText.setText(replyInfo);
		
		// Holders are recycled and passed as the tag of image loads, so the holder is handed to
		// ImageLoader.cancel before the row is rebound.
		ImageLoader.cancel(vb);
		// The second check trims the icon, so an icon made only of spaces shows the default head.
		if (!AppUtils.isEmptyString(friendIcon) && (("" + (String)friendIcon).trim()).length() > 0)
		{
			Drawable drawable = ImageLoader
					.getCachedBitmap(friendIcon);
			// A cached avatar appears at once, even while scrolling; otherwise the default head
			// stays until a load completes.
			if (drawable != null)
				vb.avatarImage.setImageDrawable(drawable);
			else
			{
				vb.avatarImage.setImageResource(R.drawable.user_head_default);
				// During scrolling no load starts. The scroll listener sets "end" and rebinds the
				// rows when the list stops, and that rebind starts the load.
				if ("end".equals(activity.endTag))
					ImageLoader
							.loadUserFace(
									("" + (String)friendIcon)
											.trim(),
									imageCallback,
									vb,
									NetworkUtils
											.isNetworkConnected(activity.context));
			}
		}else
		{
			vb.avatarImage.setImageResource(R.drawable.user_head_default);
		}
		// Both listeners are replaced on every bind, so a recycled row never keeps the previous
		// row's friend id or log id.
		vb.itemLayout.setOnClickListener(new FriendUpdateContactClickListener(this, friendId));
		vb.itemLayout.setOnLongClickListener(new FriendUpdateLongClickListener(this, id));
		return vi;
	}
}
