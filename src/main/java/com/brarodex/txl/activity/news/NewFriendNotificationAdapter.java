/*
 * Binds the new-friend notification rows, reusing the friend-update row layout without a view
 * holder, so every bind looks its views up again. Each row's JSON "param" names a mobile and a
 * user id, which getFriendInfo turns into a name and an icon. The avatar comes from the image
 * cache when it is there; otherwise a default face is shown and a download is started, whose
 * result comes back through onDrawableLoaded with the ImageView as its tag. A tap opens the
 * friend's contact card, and a long press offers to delete the log entry.
 */
package com.brarodex.txl.activity.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.a.framework.util.NetworkUtils;
import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.contacts.activity.persioncontact.ContactIdentifierType;
import com.brarodex.contacts.activity.persioncontact.PersionContactDetailActivity;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.ImageLoader;
import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * 新好友通知列表，行的样式与好友资料变更相同
 */
final class NewFriendNotificationAdapter extends BaseAdapter implements ImageCallback
{
	final NewFriendNotificationActivity activity;
	private LayoutInflater inflater;

	NewFriendNotificationAdapter(NewFriendNotificationActivity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}

	public int getCount()
	{
		return activity.dataList.size();
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = inflater.inflate(R.layout.friend_update_data_item, null);
		HashMap<String, String> row = activity.dataList.get(position);
		final String logId = StringUtil.decodeText(row.get("log_id"));
		// A null parse result leaves mobile and user id empty, so getFriendInfo is still called
		// and the row still binds.
		HashMap logInfo = new Gson().fromJson(StringUtil.decodeText(row.get("param")), HashMap.class);
		final String mobile = logInfo == null ? "" : StringUtil.decodeText(logInfo.get("MOBILE"));
		final Object rawUserId = logInfo == null ? "" : logInfo.get("USER_ID");
		// Gson reads JSON numbers as Double, which prints 12345678 as "1.2345678E7".
		final String userId = rawUserId instanceof Number ? String.valueOf(((Number)rawUserId).longValue()) : StringUtil.decodeText(rawUserId).split("\\.")[0];
		// Looked up on every bind, so a recycled row always shows the friend of its current
		// position.
		HashMap<String, String> friend = activity.commonHelper.getFriendInfo(mobile, userId);
		String icon = StringUtil.decodeText(friend.get("icon"));

		((TextView)convertView.findViewById(R.id.TextView_create_date)).setText(NewsDataLoader.formatNoticeDate(StringUtil.decodeText(row.get("create_date"))));
		((TextView)convertView.findViewById(R.id.friend_update_data_item_TextView_info)).setText(StringUtil.decodeText(row.get("log_info")));
		((TextView)convertView.findViewById(R.id.friend_update_data_item_TextView_title)).setText(NewsDataLoader.NOTICE_TYPE_TITLES[3]);
		((TextView)convertView.findViewById(R.id.friend_update_data_item_TextView_name)).setText(StringUtil.decodeText(friend.get("name")));
		ImageView head = (ImageView)convertView.findViewById(R.id.friend_update_data_item_ImageView_head);
		// Cancels any download still aimed at this recycled ImageView, so an image for an earlier
		// row cannot land here later.
		ImageLoader.cancel(head);
		Drawable cached = icon.length() > 0 ? ImageLoader.getCachedBitmap(icon) : null;
		if (cached != null)
			head.setImageDrawable(cached);
		else
		{
			head.setImageResource(R.drawable.user_head_default);
			// The placeholder stays when the icon is empty; a download starts only while
			// activity.endTag is "end", and a later bind of the row retries it.
			if (icon.length() > 0 && "end".equals(activity.endTag))
				ImageLoader.loadUserFace(icon, this, head, NetworkUtils.isNetworkConnected(activity.context));
		}

		View click = convertView.findViewById(R.id.LinearLayout_click);
		click.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String phone = activity.linkHelper.getMobileByUser(userId);
				// With no known mobile the tap only asks for the user's link info and opens
				// nothing; a later tap can open the card once that info is stored.
				if (AppUtils.isEmptyString(phone))
				{
					// An empty user id, for example when "param" did not parse, skips the request
					// because Integer.valueOf would fail on it.
					if (userId.length() > 0)
						activity.linkHelper.loadUserLinkInfo(Integer.valueOf(userId).intValue());
					return;
				}
				Intent intent = new Intent(activity.context, PersionContactDetailActivity.class);
				intent.putExtra(ContactIdentifierType.assignment.toString(), "no_eidt");
				intent.putExtra(ContactIdentifierType.mobile.toString(), phone);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		click.setOnLongClickListener(new View.OnLongClickListener()
		{
			public boolean onLongClick(View v)
			{
				NewFriendNotificationActivity.showDeleteDialog(activity, logId);
				// Returning true consumes the long press, so the click listener does not also open
				// the card.
				return true;
			}
		});
		return convertView;
	}

	/**
	 * userTag is the ImageView handed to loadUserFace; a null image or tag leaves the placeholder
	 * in place.
	 */
	public void onDrawableLoaded(Drawable image, Object userTag)
	{
		if (image != null && userTag != null)
			((ImageView)userTag).setImageDrawable(image);
	}

	public void onLoadFailed(Object errorInfo)
	{
	}
}
