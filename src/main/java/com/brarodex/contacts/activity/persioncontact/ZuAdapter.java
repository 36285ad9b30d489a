/*
 * Feeds the group-management list from ManageZuActivity.members, one row per group map. Each row
 * shows the group name and a hidden action bar with add, remove, rename and delete buttons, and
 * only the row at selectedPosition shows that bar. Row views are recycled through ZuViewHolder
 * tags, and button listeners are rebound in every getView call so a reused row acts on the group
 * it now shows.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.quanquan.R;

import java.util.HashMap;

final class ZuAdapter extends BaseAdapter {
	final ManageZuActivity activity;
	private LayoutInflater inflater;

	public ZuAdapter(ManageZuActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		// members must be set before the list asks for rows; LoadZuTask replaces it and then
		// notifies this adapter.
		return activity.members.size();
	}

	@Override
	public final Object getItem(int index) {
		// Returns the position rather than the group map; callers read activity.members themselves.
		return Integer.valueOf(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	/**
	 * -1 means no row is expanded; a row shows its action bar only when its position equals this
	 * value.
	 */
	int selectedPosition = -1;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ZuViewHolder holder = new ZuViewHolder(activity);
		if (convertView == null) {// 若方法未提供控件，表示第一次显示
			// 将layout资源文件转换为View对象
			convertView = this.inflater.inflate(R.layout.manage_group_zu_item, null);
			// 从View对象中查找具体的组件用于赋值后显示
			holder.infoLayout = (LinearLayout) convertView
					.findViewById(R.id.manage_group_zu_item_LinearLayout_info);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.manage_group_zu_item_TextView_info);
			holder.bodyLayout = (LinearLayout) convertView
					.findViewById(R.id.manage_group_zu_item_LinearLayout_body);
			holder.addButton = (Button) convertView.findViewById(R.id.btn_add);
			holder.editButton = (Button) convertView.findViewById(R.id.btn_edit);
			holder.removeButton = (Button) convertView.findViewById(R.id.btn_remove);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del);
			convertView.setTag(holder);// 把组件集合信息通过View保持
		} else {
			holder = (ZuViewHolder) convertView.getTag(); // 取出组件集合的信息
		}
		// Group maps carry group_id and group_name, which the listeners below read.
		HashMap m = (HashMap) activity.members.get(position);
		// Concatenating with an empty string turns a missing group_name into the text "null"
		// instead of a null reference.
		String name = "" + (String) m.get("group_name");
		holder.addButton.setOnClickListener(new ZuAddMemberClickListener(this, m));// 添加分组成员
		holder.removeButton.setOnClickListener(new ZuRemoveMemberClickListener(this, m));
		holder.editButton.setOnClickListener(new ZuRenameClickListener(this, name, m));
		holder.deleteButton.setOnClickListener(new ZuDeleteClickListener(this, m));
		holder.infoText.setText(name);// 显示分组名称
		if (this.selectedPosition == position) {
			holder.bodyLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bodyLayout.setVisibility(View.GONE);
		}
		holder.infoLayout.setOnClickListener(new SelectToggleClickListener(this, position));
		return convertView;
	}
}
