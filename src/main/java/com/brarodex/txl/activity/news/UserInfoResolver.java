/*
 * Finds a friend's name and icon from a mobile number or a user id. The app's tb_user table is
 * tried first, matching either key; when it has no usable name, the phone's address book is
 * searched by number for a name only. The result map is empty when neither source knows the
 * person.
 */
package com.brarodex.txl.activity.news;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.brarodex.a.framework.util.AppUtils;
import com.brarodex.app.txl.common.base.BaseActivity;
import com.brarodex.txl.common.DatabaseHelper;

import java.util.HashMap;

/**
 * 根据手机号或用户ID找好友的名字和头像：先查 tb_user，再查手机通讯录
 */
public final class UserInfoResolver
{
	private final BaseActivity activity;
	private final DatabaseHelper dbHelper;

	public UserInfoResolver(BaseActivity activity)
	{
		this.activity = activity;
		dbHelper = new DatabaseHelper(activity);
	}

	/** Returns "name" and "icon" of the friend; either may be null when unknown. */
	public final HashMap<String, String> getFriendInfo(String mobile, String userId)
	{
		HashMap<String, String> info = new HashMap<String, String>();
		HashMap<String, String> user = dbHelper.queryFirstRow(
				"SELECT user_name, user_icon FROM tb_user WHERE user_id=? OR mobile=?",
				new String[] { userId.split("\\.")[0], mobile });
		// A user row with an empty name is treated as not found, and the search goes on to the
		// address book.
		if (user != null && !AppUtils.isEmptyString(user.get("user_name")))
		{
			info.put("name", user.get("user_name"));
			info.put("icon", user.get("user_icon"));
			return info;
		}
		if (!AppUtils.isEmptyString(mobile))
		{
			// Only the name is taken from the address book, so "icon" stays absent from the map on
			// this path.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile));
			Cursor cursor = activity.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
					info.put("name", cursor.getString(0));
				cursor.close();
			}
		}
		return info;
	}
}
