/*
 * Binds the news home page rows from activity.items, one per chat or notice kind, each with an
 * unread badge. The badge count comes from one of three stores chosen by the row: preferences for
 * notice kinds, cacheManager for "im_chat" rows and pageLoader for group chats. Clicks and long
 * presses are passed on to listeners that carry the row's type, group id and title.
 */
package com.brarodex.txl.activity.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * 消息首页列表：每个会话或通知种类一行，带未读数
 */
final class NewsSortAdapter extends BaseAdapter
{
	/** Unread counters of the notice kinds, in the order of NewsDataLoader.NOTICE_TYPE_TITLES. */
	private static final String[] COUNT_KEYS = { "p_apply_notice_num", "p_change_user_num", "p_group_logs_num",
			"p_new_user_num", "p_sys_notice_num" };

	final NewsHomePageActivity activity;
	private LayoutInflater inflater;

	NewsSortAdapter(NewsHomePageActivity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}

	public int getCount()
	{
		return activity.items.size();
	}

	public Object getItem(int position)
	{
		return activity.items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		NewsViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.news_sort_item, null);
			holder = new NewsViewHolder(activity);
			holder.iconView = (ImageView)convertView.findViewById(R.id.news_sort_item_ImageView_icon);
			holder.titleView = (TextView)convertView.findViewById(R.id.news_sort_item_TextView_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.news_sort_item_TextView_content);
			holder.timeView = (TextView)convertView.findViewById(R.id.news_sort_item_TextView_time);
			holder.actionView = (TextView)convertView.findViewById(R.id.news_sort_item_TextView_action);
			convertView.setTag(holder);
		}
		else
			holder = (NewsViewHolder)convertView.getTag();

		HashMap<String, String> item = activity.items.get(position);
		String noticeType = StringUtil.decodeText(item.get("notice_type"));
		String groupId = StringUtil.decodeText(item.get("group_id"));
		String title = StringUtil.decodeText(item.get("title"));
		holder.titleView.setText(title);
		holder.contentView.setText(StringUtil.decodeText(item.get("notice_info")));
		holder.timeView.setText(NewsDataLoader.formatNoticeDate(StringUtil.decodeText(item.get("create_date"))));

		int count = 0;
		// Notice kinds have group id "0" and are matched by title; for example, a row titled
		// NOTICE_TYPE_TITLES[2] reads its count from "p_group_logs_num".
		for (int i = 0; i < COUNT_KEYS.length; i++)
			if ("0".equals(groupId) && title.equals(NewsDataLoader.NOTICE_TYPE_TITLES[i]))
				count = activity.preferenceManager.getInt(COUNT_KEYS[i]);
		// These branches run after the loop and replace its count, so an "im_chat" row always
		// shows the cacheManager count, even when its group id is "0".
		if ("im_chat".equals(noticeType))
			count = StringUtil.toInt(activity.cacheManager.getUnreadCount(StringUtil.toInt(groupId)));
		else if (!"0".equals(groupId))
			count = StringUtil.toInt(activity.pageLoader.getChatCount(groupId));
		holder.actionView.setText(String.valueOf(count));
		holder.actionView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		// Chat and group rows show a person's head; only rows of group "0" that are not "im_chat"
		// show the notice icon.
		holder.iconView.setImageResource("im_chat".equals(noticeType) || !"0".equals(groupId)
				? R.drawable.user_head_default : R.drawable.notice_icon);

		// New listeners on every bind, so a recycled row acts on its current item and not on the
		// one it showed before.
		convertView.setOnClickListener(new NewsItemClickListener(this, noticeType, groupId, title));
		convertView.setOnLongClickListener(new NewsItemLongClickListener(this, noticeType, groupId));
		return convertView;
	}
}
