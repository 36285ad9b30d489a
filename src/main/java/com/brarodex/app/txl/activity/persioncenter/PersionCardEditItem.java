/*
 * Holds one row of the personal card editor: the inflated row view with its title, value field,
 * move and delete buttons, plus the key, value and editable flag the edit activity keeps for that
 * row.
 */
package com.brarodex.app.txl.activity.persioncenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodex.quanquan.R;

final class PersionCardEditItem {
	public Button deleteButton;
	public boolean editable;
	public String key;
	public Button moveButton;
	public View itemView;
	public EditText valueEdit;
	final PersionCardEditActivity activity;
	public String value;
	public TextView titleView;

	public PersionCardEditItem(final PersionCardEditActivity activity, final Context context) {
		this.activity = activity;
		// Starts with an empty key and value and editable set; callers such as
		// PersionCardItemsCallback fill in the key and title after construction.
		key = "";
		value = "";
		editable = true;
		itemView = LayoutInflater.from(context).inflate(R.layout.persion_card_edit_item, null);
		moveButton = (Button) itemView.findViewById(R.id.btn_move);
		deleteButton = (Button) itemView.findViewById(R.id.btn_del);
		valueEdit = (EditText) itemView.findViewById(R.id.et_vaule);
		titleView = (TextView) itemView.findViewById(R.id.tv_title);
	}
}
