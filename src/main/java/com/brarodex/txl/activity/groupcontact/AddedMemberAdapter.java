/*
 * Shows the activity's selectedMembers live as rows of name, phone and a delete button; getCount
 * and getView read that shared list on each call, so edits appear after notifyDataSetChanged.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class AddedMemberAdapter extends BaseAdapter {
	final ManagerAddGroupMemberActivity activity;
	private LayoutInflater inflater;

	public AddedMemberAdapter(ManagerAddGroupMemberActivity context) {
		this.activity = context;
		this.inflater = LayoutInflater.from(activity.context);
	}

	public final int getCount() {
		return activity.selectedMembers.size();
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		MemberViewHolder viewHolder = new MemberViewHolder(activity);
		// A fresh row inflates the layout and caches its three views in a holder set as the tag; a
		// recycled row reuses that holder, so the holder made above is then discarded.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.manager_add_group_member_item, null);
			viewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.manager_add_group_member_item_TextView_name));
			viewHolder.phoneView = ((TextView) convertView
					.findViewById(R.id.manager_add_group_member_item_TextView_phone));
			viewHolder.deleteButton = ((Button) convertView
					.findViewById(R.id.manager_add_group_member_item_Button_delete));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MemberViewHolder) convertView.getTag();
		}
		HashMap map = null;
		try {
			map = (HashMap) activity.selectedMembers.get(position);
		} catch (Exception e) {
			AppLog.error("ManagerAddGroupMemberActivity", e
					.getMessage());
			return convertView;
		}
		// A missing key shows as the text null, since concatenating null with a string yields
		// null.
		String name = "" + (String) map.get("card_name");
		String phone = "" + (String) map.get("mobile");
		viewHolder.nameView.setText(name);
		viewHolder.phoneView.setText(phone);
		convertView.setOnClickListener(new MemberItemClickListener(this));
		// Listeners are rebound on every call because a recycled row may now stand for another
		// position; the remove listener captures this one.
		viewHolder.deleteButton.setOnClickListener(new MemberRemoveClickListener(this, position) );
		return convertView;
	}
}
