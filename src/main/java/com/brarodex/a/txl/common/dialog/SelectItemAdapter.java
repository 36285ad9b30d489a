/*
 * Adapter for SelectItemDialog's multi-select list, reading the dialog's items on every call. Each
 * row shows the value under the dialog's titleKey, plus a check button whose image follows
 * "selected_status". Tapping the row or the button toggles the item through CheckClickListener,
 * which writes into the same map and redraws the list.
 */
package com.brarodex.a.txl.common.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.a.framework.util.StringUtil;
import com.brarodex.quanquan.R;

import java.util.HashMap;

/**
 * 列表项显示
 * 
 */
final class SelectItemAdapter extends BaseAdapter {

	int selectedIndex = -1;
	private LayoutInflater inflater;

	final SelectItemDialog owner;

	public SelectItemAdapter(SelectItemDialog owner) {
		this.owner = owner;
		this.inflater = LayoutInflater.from(owner.context);
	}

	@Override
	public final int getCount() {
		int count = this.owner.items.size();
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
		SelectItemViewHolder holder = new SelectItemViewHolder(owner);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_item_dialog_item,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.button = (Button) convertView.findViewById(R.id.btn_choose);

			convertView.setTag(holder);
		} else {
			holder = (SelectItemViewHolder) convertView.getTag();
		}

		HashMap<String, String> item = owner.items.get(position);
		String contactName = ""
				+ StringUtil.decodeText(item.get(owner.titleKey));

		String selectedStatus = ""
				+ StringUtil.decodeText(item.get("selected_status"));

		holder.title.setText(contactName);

		// Only "1" after trimming counts as checked; any other text shows the unchecked image.
		if ("1".equals(selectedStatus.trim())) {
			holder.button.setBackgroundResource(R.drawable.cb_checked);
		} else {
			holder.button.setBackgroundResource(R.drawable.cb_unchecked);
		}

		Button button = holder.button;
		// Listeners are replaced on every bind so a recycled row acts on its current item, not the
		// one it showed before.
		convertView.setOnClickListener(new RowClickListener(this, button));
		// The status is captured now; each click calls notifyDataSetChanged, so the row is rebound
		// with the new status before the next click.
		holder.button.setOnClickListener(new CheckClickListener(this,
				selectedStatus, item));

		return convertView;
	}
}
