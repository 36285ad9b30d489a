/*
 * Adapter for StringChoosePopup. Each row shows the "name" entry of one map from the given list in
 * the choose_item layout. Recycled row views keep their PopupViewHolder as the view tag.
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

final class StringChooseAdapter extends BaseAdapter {

	private List<Map<String, Object>> items;

	private LayoutInflater inflater;

	final StringChoosePopup owner;

	public StringChooseAdapter(StringChoosePopup owner,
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
		PopupViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout root's layout_ attributes are not
			// applied.
			convertView = inflater.inflate(R.layout.choose_item, null);
			holder = new PopupViewHolder(owner);

			holder.textView = (TextView) convertView
					.findViewById(R.id.choose_item_TextView_info);

			convertView.setTag(holder);
		} else {
			holder = (PopupViewHolder) convertView.getTag();
		}

		Map<String, Object> item = items.get(position);
		// A map without "name" shows the text "null" because of the "" concatenation.
		String name = "" + item.get("name");

		holder.textView.setText(name);

		return convertView;
	}
}
