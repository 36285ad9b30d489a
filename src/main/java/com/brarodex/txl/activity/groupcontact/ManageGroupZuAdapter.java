/*
 * Shows the activity's memberList as zu rows, at most one of them expanded to reveal its action
 * buttons. selectedPosition holds that row and ZuItemClickListener changes it. Every getView
 * rebinds the title and all five listeners with the row's zu id and name, so each button acts on
 * the zu the row is currently drawn for.
 */
package com.brarodex.txl.activity.groupcontact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppLog;
import com.brarodex.quanquan.R;

import java.util.HashMap;

final class ManageGroupZuAdapter extends BaseAdapter {
	/**
	 * -1 means no row is expanded.
	 */
	public int selectedPosition = -1;
	final ManageGroupZuActivity activity;
	private LayoutInflater inflater;

	public ManageGroupZuAdapter(ManageGroupZuActivity zuActivity) {
		this.activity = zuActivity;
		this.inflater = LayoutInflater.from(this.activity);
	}

	public final int getCount() {
		return this.activity.memberList.size();
	}

	public final Object getItem(int arg0) {
		return arg0;
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ManageGroupZuViewHolder viewHolder = new ManageGroupZuViewHolder(
				this.activity);
		// A new row inflates the layout and caches seven views in a holder; a recycled row reuses
		// the holder stored as its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.manage_group_zu_item,
					null);
			viewHolder.titleText = ((TextView) convertView
					.findViewById(R.id.manage_group_zu_item_TextView_info));
			viewHolder.addButton = ((Button) convertView
					.findViewById(R.id.btn_add));
			viewHolder.deleteButton = ((Button) convertView
					.findViewById(R.id.btn_remove));
			viewHolder.editButton = ((Button) convertView
					.findViewById(R.id.btn_edit));
			viewHolder.saveButton = ((Button) convertView
					.findViewById(R.id.btn_del));
			viewHolder.topLayout = ((LinearLayout) convertView
					.findViewById(R.id.manage_group_zu_item_LinearLayout_info));
			viewHolder.bottomLayout = ((LinearLayout) convertView
					.findViewById(R.id.manage_group_zu_item_LinearLayout_body));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ManageGroupZuViewHolder) convertView.getTag();
		}
		HashMap map = null;
		try {
			map = (HashMap) this.activity.memberList.get(position);
		} catch (Exception e) {
			AppLog.debug(ManageGroupZuActivity.TAG, e.getMessage());
			return convertView;
		}
		String zuName = "" + (String) map.get("zu_name");
		// A missing key becomes the text null, and that string is what the listeners then get as
		// the zu name or id.
		String zuId = "" + (String) map.get("zu_id");
		viewHolder.titleText.setText(zuName);
		// Only the selected row shows its buttons.
		if (this.selectedPosition != position) {
			viewHolder.bottomLayout.setVisibility(View.GONE);
		} else {
			viewHolder.bottomLayout.setVisibility(View.VISIBLE);
		}
		viewHolder.topLayout.setOnClickListener(new ZuItemClickListener(this,
				zuId, position));
		viewHolder.addButton.setOnClickListener(new ZuInviteClickListener(this,
				zuId));
		// btn_remove, held as deleteButton, opens the move screen; btn_del, held as saveButton,
		// opens the delete dialog.
		viewHolder.deleteButton.setOnClickListener(new ZuMoveClickListener(this,
				zuId));
		viewHolder.editButton.setOnClickListener(new ZuEditClickListener(this,
				zuName, zuId));
		viewHolder.saveButton.setOnClickListener(new ZuDeleteClickListener(this,
				zuName, zuId));
		return convertView;
	}
}
