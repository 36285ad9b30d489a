/*
 * Adapter for the group-choice popup list. Each row shows the "name" entry of one map from the
 * list given at construction, in the choose_item layout. Recycled row views keep their
 * ChooseItemViewHolder as the view tag, so the text view is looked up only once per view.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.List;
import java.util.Map;

final class ChooseItemAdapter extends BaseAdapter {

	private List<Map<String, Object>> items;

	private LayoutInflater inflater;

	final ChoosePopup owner;

	public ChooseItemAdapter(ChoosePopup owner,
			List<Map<String, Object>> lists) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(owner.context);
		this.items = lists;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChooseItemViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's layout_ attributes are not
			// applied.
			convertView = inflater.inflate(R.layout.choose_item, null);
			holder = new ChooseItemViewHolder(owner);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.choose_item_TextView_info);

			convertView.setTag(holder);
		} else {
			holder = (ChooseItemViewHolder) convertView.getTag();
		}

		Map<String, Object> item = items.get(position);
		// Concatenating with "" turns a missing name into the text "null" instead of throwing.
		String name = "" + item.get("name");

		holder.nameView.setText(name);

		return convertView;
	}
}
