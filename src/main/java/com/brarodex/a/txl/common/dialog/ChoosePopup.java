/*
 * Drop-down popup that lists every label in AppConstants.groupLabels and reports the tapped label
 * through a ChooseListener. showAt wraps each label in a map, binds the maps through
 * ChooseItemAdapter, wires ChooseItemClickListener and shows the popup under the anchor. The
 * callback is read only when a row is tapped, so setCallback works before or after showing.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.brarodex.a.framework.widget.extend.BasePopupWindow;
import com.brarodex.txl.common.config.AppConstants;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择弹出对话框
 */
public final class ChoosePopup extends BasePopupWindow {

	/**
	 * Context of the root view; the adapter uses it to get a LayoutInflater.
	 */
	Context context;

	private View rootView;

	public ChoosePopup(View rootView, int columns) {
		super(rootView, columns);
		this.context = rootView.getContext();
		this.rootView = rootView;
	}

	/**
	 * 绑定数据显示
	 */
	public final void showAt(View anchor) {
		// The list must be inside the root view given to the constructor; otherwise this lookup
		// returns null and setAdapter throws.
		ListView lv = (ListView) rootView
				.findViewById(R.id.choose_ui_ListView_choose);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		String[] labels = AppConstants.groupLabels;

		for (int i = 0; i < labels.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", labels[i]);
			list.add(map);
		}

		ChooseItemAdapter adapter = new ChooseItemAdapter(this, list);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new ChooseItemClickListener(this));

		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.contact_outdown_bg));
		// With the background drawable set, these let a touch outside the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		showAsDropDown(anchor, 0, 0);
	}

	ChooseListener callback;

	/**
	 * 设置选择事件处理
	 */
	public final void setCallback(ChooseListener callback) {
		this.callback = callback;

	}
}
