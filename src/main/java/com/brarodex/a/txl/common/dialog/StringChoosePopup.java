/*
 * Drop-down popup that shows the given strings as rows and reports the tapped row's position
 * through a StringIndexListener. showWithItems wraps each string in a map, binds the maps with
 * StringChooseAdapter, wires StringItemClickListener and shows the popup under the anchor. Rows
 * are built from the array in order, so a reported position is also the string's index.
 */
package com.brarodex.a.txl.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.brarodex.a.framework.widget.extend.BasePopupWindow;
import com.brarodex.quanquan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择弹出对话框
 */
public final class StringChoosePopup extends BasePopupWindow {

	Context context;

	private View rootView;

	public StringChoosePopup(View rootView, int columns) {
		super(rootView, columns);
		this.context = rootView.getContext();
		this.rootView = rootView;
	}

	/**
	 * 绑定数据显示
	 */
	public final void showWithItems(View anchor, String[] items) {
		ListView lv = (ListView) rootView
				.findViewById(R.id.choose_ui_ListView_choose);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// A null array throws here; an empty array shows an empty popup.
		for (String name : items) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", name);
			list.add(map);
		}

		StringChooseAdapter adapter = new StringChooseAdapter(this, list);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new StringItemClickListener(this, items));

		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.contact_outdown_bg));
		// With the background drawable set, these let a touch outside the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		showAsDropDown(anchor, 0, 0);
	}

	StringIndexListener listener;

	/**
	 * 设置选择事件处理
	 */
	public final void setListener(StringIndexListener listener) {
		this.listener = listener;
	}
}
