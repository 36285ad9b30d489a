/*
 * Adapter that shows the activity's zuList as rows, each with a name and a checkbox-style button.
 * getView reuses rows through a ZuItemViewHolder stored as the view tag and draws the checked or
 * unchecked background from selected_status. It attaches fresh listeners on each bind: the button
 * toggles the row's map through SelectStatusClickListener, and a click on the row forwards to that
 * button.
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

/**
 * the data adapter for zu data.
 */
final class ZuListAdapter extends BaseAdapter {
	
	/** the parent Activity. */
	final ChooseGroupZuActivity activity;
	
	/** the inflater for the view. */
	private LayoutInflater inflater;
	
	/** 选择List的行数; */
	int selectedPosition = -1;
	
	/**
	 * 构造方法
	 * @param zuActivity
	 */
	public ZuListAdapter(ChooseGroupZuActivity zuActivity){
		this.activity = zuActivity;
		this.inflater = LayoutInflater.from(zuActivity);
	}
	
	@Override
	public final int getCount() {
		return activity.zuList.size();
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
		View chooseGroupZuItemView = convertView;
		// A holder is created on every call but is replaced by the tagged one when the row is
		// recycled.
		ZuItemViewHolder viewHolder = new ZuItemViewHolder(activity);

		if (chooseGroupZuItemView == null) {
			chooseGroupZuItemView = inflater.inflate(R.layout.choose_group_zu_item, null);
			
			viewHolder.infoView = (TextView) chooseGroupZuItemView.findViewById(R.id.choose_group_zu_item_TextView_info);
			viewHolder.chooseButton = (Button) chooseGroupZuItemView.findViewById(R.id.choose_group_zu_item_Button_choose);

			chooseGroupZuItemView.setTag(viewHolder);
		} else {
			viewHolder = (ZuItemViewHolder) convertView.getTag();
		}

		HashMap<String, String> zuDetail;
		// If the lookup fails, the error is logged and the row is returned without being bound to
		// new data.
		try {
			zuDetail = activity.zuList.get(position);
		} catch (Exception e) {
			AppLog.error("ChooseGroupZuActivity", e.getMessage());
			return chooseGroupZuItemView;
		}

		// Prefixing "" turns a missing value into "null", so a row without selected_status shows
		// as unchecked.
		String zuName = "" + (String) zuDetail.get("zu_name");
		String choosedStatus = "" + (String) zuDetail.get("selected_status");

		viewHolder.infoView.setText(zuName);
		if ("1".equals(choosedStatus.trim())) {
			viewHolder.chooseButton.setBackgroundResource(R.drawable.cb_checked);
		} else {
			viewHolder.chooseButton.setBackgroundResource(R.drawable.cb_unchecked);
		}
		
		// Listeners are replaced on every bind, so a recycled row never acts on the map of the row
		// it showed before.
		chooseGroupZuItemView.setOnClickListener(new ZuRowClickListener(this, viewHolder.chooseButton));
		viewHolder.chooseButton.setOnClickListener(new SelectStatusClickListener(this, choosedStatus, zuDetail));

		return chooseGroupZuItemView;
	}

}
