/*
 * Binds group maps from the group chooser activity's contacts list to rows that show group_name
 * and a checkbox-style button whose background reflects selected_status. Rows are recycled through
 * a ChooseContactZuViewHolder tag. Each bind attaches a ZuButtonClickListener that forwards row
 * taps to the button, and a ZuToggleListener that flips the status and asks the handler to refresh
 * the confirm count.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * Adapter over activity.contacts for the group chooser. A tap toggles the group's selected_status.
 */
final class ChooseContactZuAdapter extends BaseAdapter {

	final ChooseContactZuActivity activity;
	private LayoutInflater inflater;

	public ChooseContactZuAdapter(final ChooseContactZuActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity.context);
	}

	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the group map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		ChooseContactZuViewHolder holder = new ChooseContactZuViewHolder(activity);
		HashMap<String, String> zu = null;
		View v = convertView;

		if (v == null) {
			v = inflater.inflate(R.layout.choose_contact_zu_item, null);
			holder.zuNameText = (TextView) v.findViewById(R.id.tv_zu_name);
			holder.chooseButton = (Button) v.findViewById(R.id.btn_choose);
			v.setTag(holder);
		} else {
			holder = (ChooseContactZuViewHolder) v.getTag();
		}

		// Any exception from the lookup or the cast leaves zu null, and the view is then returned
		// unbound.
		try {
			zu = (HashMap<String, String>) activity.contacts.get(pos);
		} catch (Exception e) {
			// 异常不处理
		}

		if (zu == null) {
			return v;
		}

		String zuName = (String) zu.get("group_name");
		holder.zuNameText.setText(zuName);

		String selectedStatus = (String) zu.get("selected_status");

		// Only "1" counts as selected; a missing key or any other value shows the unchecked
		// background.
		if ("1".equals(selectedStatus)) {
			holder.chooseButton.setBackgroundResource(R.drawable.cb_checked);
		} else {
			holder.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
		}

		// 点击分组项时自动触发选中切换
		v.setOnClickListener(new ZuButtonClickListener(this,
				holder.chooseButton));

		// 切换选中状态
		holder.chooseButton.setOnClickListener(new ZuToggleListener(this,
				selectedStatus, zu));

		return v;
	}
}
