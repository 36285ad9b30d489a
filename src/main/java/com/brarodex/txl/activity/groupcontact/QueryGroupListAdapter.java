/*
 * Binds the group search results of QueryGroupAndApplicateJoinActivity, one row per map in
 * groupMaps. Each row shows the group name, its id in brackets, a check button drawn from
 * selected_status, and an icon chosen by comparing group_type with AppConstants.groupLabels. Row
 * taps and button taps get PerformClickListener and ToggleStatusListener, built from the row's
 * button, its bind-time status and the group map.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.txl.common.ImageCallback;
import com.brarodex.txl.common.config.AppConstants;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class QueryGroupListAdapter extends BaseAdapter {
		
		final QueryGroupAndApplicateJoinActivity activity;
		
		public QueryGroupListAdapter(QueryGroupAndApplicateJoinActivity activity) {
			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(this.activity);
		}
		
		private LayoutInflater inflater;
		
		// 头像回调
		ImageCallback callback = new GroupAvatarCallback(this);
		
		@Override
		public final int getCount() {
			return this.activity.groupMaps.size();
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
			// This holder is kept only when a row is inflated; a recycled view brings back its
			// holder through the tag.
			QueryGroupViewHolder viewHolder = new QueryGroupViewHolder(this.activity);
			
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.query_group_list_view_item, null);
				viewHolder.titleView = (TextView)convertView.findViewById(R.id.query_group_list_view_item_TextView_title);
				viewHolder.promptView = (TextView)convertView.findViewById(R.id.query_group_list_view_item_TextView_prompt);
				viewHolder.headView = (ImageView)convertView.findViewById(R.id.query_group_list_view_item_ImageView_head);
				viewHolder.chooseButton = (Button)convertView.findViewById(R.id.query_group_list_view_item_Button_choose);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (QueryGroupViewHolder)convertView.getTag();
			}
			
			HashMap groupMap = (HashMap)this.activity.groupMaps.get(position);
			String groupName = (String)groupMap.get("group_name");
			String selectedStatus = "" + (String)groupMap.get("selected_status");
			String groupId = "" + (String)groupMap.get("group_id");
			String groupType = "" + (String)groupMap.get("group_type");
			
			viewHolder.titleView.setText(groupName);
			viewHolder.promptView.setText("("+groupId+")");
			
			// "1" draws the checked box; any other value draws the unchecked one.
			if ("1".equals(selectedStatus)) {
				viewHolder.chooseButton.setBackgroundResource(R.drawable.cb_checked);
			} else {
				viewHolder.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
			}
			
			int drawableId = 0;
			// Labels 0 to 3 are checked in order, and any other group_type, including an empty
			// one, falls back to cardbook_logo1.
			if (groupType.equals(AppConstants.groupLabels[0])) {  // 同学录
				drawableId = R.drawable.icon_school;
			} else if (groupType.equals(AppConstants.groupLabels[1])) {  // 同事录
				drawableId = R.drawable.icon_worker;
			} else if (groupType.equals(AppConstants.groupLabels[2])) {  // 亲友录
				drawableId = R.drawable.icon_family;
			} else if (groupType.equals(AppConstants.groupLabels[3])) {  // 圈子录
				drawableId = R.drawable.icon_quan;
			} else {  // 其他录
				drawableId = R.drawable.cardbook_logo1;
			}
			
			viewHolder.headView.setImageResource(drawableId);
			
			// Both listeners are rebuilt on every bind, so they carry this row's map and current
			// status rather than those of the row the view showed before.
			convertView.setOnClickListener(new PerformClickListener(this, viewHolder.chooseButton));
			viewHolder.chooseButton.setOnClickListener(new ToggleStatusListener(this, selectedStatus, groupMap));
			
			return convertView;
		}
	}
