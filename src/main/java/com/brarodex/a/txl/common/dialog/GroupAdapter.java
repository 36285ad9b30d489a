/*
 * Adapter for ListViewDialog's group list. It reads the dialog's groups field on every call, so it
 * shows whatever list was last assigned there. Each row shows "group_name" and gets a click
 * listener that carries that row's "group_id".
 */
package com.brarodex.a.txl.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.HashMap;

final class GroupAdapter extends BaseAdapter {

	final ListViewDialog owner;

	private LayoutInflater inflater;

	public GroupAdapter(ListViewDialog owner) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(owner.context);
	}

	@Override
	public final int getCount() {
		// Read afresh each time, so the count follows the list that the load thread put in place.
		int count = owner.groups.size();
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A holder is made on every call, but a recycled view's tagged holder replaces it.
		GroupViewHolder holder = new GroupViewHolder(owner);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_group_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.choose_group_zu_item_TextView_info);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		HashMap<String, String> item = owner.groups.get(position);
		// Missing keys become the text "null" through the "" concatenation.
		String name = "" + item.get("group_name");
		String groupId = "" + item.get("group_id");

		holder.nameView.setText(name);

		// A new listener is set on every bind, so a recycled row does not keep the previous row's
		// group id.
		convertView.setOnClickListener(new GroupItemClickListener(this, groupId));

		return convertView;
	}

}
