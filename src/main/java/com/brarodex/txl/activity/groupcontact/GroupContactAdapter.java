/*
 * Binds the home page's group list to a ListView. Each row reads one map from the activity's
 * groupList and fills in the name, ID, member count, unread chat badge, owner marker and a type
 * icon. Row and button clicks get new listeners carrying that row's group id. The activity's
 * hasData flag picks the subtitle and the button background here, and it also steers what those
 * listeners do.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.quanquan.R;
import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.config.AppConstants;

import java.util.HashMap;

/**
 * ListView的数据适配器
 *
 */
final class GroupContactAdapter extends BaseAdapter {

	/** 视图 */
	final GroupContactHomePageActivity activity;
	
	/** 头像回调 */
	ImageCallback imageCallback = new ItemImageCallback(this);

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	public GroupContactAdapter(GroupContactHomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// The row count follows groupList's size, so groupList must be updated before
		// notifyDataSetChanged is called.
		return activity.groupList.size();
	}

	@Override
	public final Object getItem(int position) {
		// This returns the position itself, not the group map; callers that need row data read
		// groupList directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call, but it is thrown away when convertView is reused and
		// the one stored in its tag is used instead.
		GroupContactHomePageViewHolder holder = new GroupContactHomePageViewHolder(
				activity);
		View v;
		if (convertView == null) {
			v = activity.inflater.inflate(R.layout.group_list_view_item, null);
			holder.title = (TextView) v
					.findViewById(R.id.group_list_view_item_TextView_title);
			holder.subtitle = (TextView) v
					.findViewById(R.id.group_list_view_item_TextView_prompt);
			holder.detail = (TextView) v
					.findViewById(R.id.group_list_view_item_TextView_id_info);
			holder.extra = (TextView) v
					.findViewById(R.id.group_list_view_item_TextView_prompt_news_num);
			holder.avatar = (ImageView) v
					.findViewById(R.id.group_list_view_item_ImageView_head);
			holder.icon = (ImageView) v
					.findViewById(R.id.group_list_view_item_ImageView_owner);
			holder.actionButton = (Button) v
					.findViewById(R.id.group_list_view_item_Button_view);
			// Storing the holder in the tag lets recycled calls skip the findViewById lookups.
			v.setTag(holder);
		} else {
			holder = (GroupContactHomePageViewHolder) convertView.getTag();
			v = convertView;
		}
		HashMap<String, String> groups;
		String gname, gid, gcardnums, groupaccount, gtype;
		try {
			groups = activity.groupList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return v;
		}
		gname = groups.get("group_name");
		// Concatenating with an empty string turns a missing key into the text "null" rather than
		// a null reference, so the trim and equals calls below never see null.
		gname = "" + gname;
		gid = groups.get("group_id");
		gid = "" + gid;
		gcardnums = groups.get("card_num");
		gcardnums = "" + gcardnums;
		groupaccount = groups.get("user_id");
		groupaccount = "" + groupaccount;

		gtype = groups.get("group_type");
		gtype = "" + gtype;
		holder.title.setText(gname);
		holder.detail.setText("ID：" + gid + "");
		String ac = activity.accountManager.getKind() + "";

		// The owner icon shows only when the account's getKind value, as text, equals the group's
		// user_id after both are trimmed.
		if (ac.trim().equals(groupaccount.trim())) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}

		String count = activity.remoteDataUpdate.getChatCount(gid) + "";
		// A zero count is still written to the badge but hidden.
		if ("0".equals(count)) {
			holder.extra.setVisibility(View.INVISIBLE);
			holder.extra.setText(count);
		} else {
			holder.extra.setVisibility(View.VISIBLE);
			holder.extra.setText(count);
		}

		// group_type is matched against the first four groupLabels, and anything else, including
		// "null" from a missing key, falls back to the cardbook logo. The chosen drawable id is
		// kept as text and parsed back below.
		if (gtype.equals(AppConstants.groupLabels[0]))
			gtype = R.drawable.icon_school + "";
		else if (gtype.equals(AppConstants.groupLabels[1]))
			gtype = R.drawable.icon_worker + "";
		else if (gtype.equals(AppConstants.groupLabels[2]))
			gtype = R.drawable.icon_family + "";
		else if (gtype.equals(AppConstants.groupLabels[3]))
			gtype = R.drawable.icon_quan + "";
		else
			gtype = R.drawable.cardbook_logo1 + "";
		holder.avatar.setImageResource(Integer.valueOf(gtype));

		if (activity.hasData) {
			// A card_num of "0" shows "(...)" instead of a count; for example, card_num 12 shows
			// (12人).
			if ( "0".equals(gcardnums) ) {
				holder.subtitle.setText("(...)");
			} else {
				holder.subtitle.setText("(" + gcardnums + "人)");
			}
			holder.actionButton
					.setBackgroundResource(R.drawable.button_view_selector);
		} else {
			holder.subtitle.setText("");
			holder.actionButton
					.setBackgroundResource(R.drawable.button_view_join_selector);
		}
		
		// New listeners are attached on every bind so that a recycled row always carries the id of
		// the group it now shows.
		v.setOnClickListener(new ItemClickListener(this,gid));
		holder.actionButton.setOnClickListener(new GroupOpenClickListener(this, gid));

		return v;
	}
	
}
