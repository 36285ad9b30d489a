/*
 * Holds the views of one group row, so ZuAdapter looks them up once per inflated row and
 * afterwards reuses them from the row's tag.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ZuViewHolder {
	public LinearLayout infoLayout, bodyLayout; // 分组项抬头布局与操作按钮布局
	public TextView infoText; // 分组项的分组名称
	public Button addButton, removeButton, editButton, deleteButton; // 分组操作按钮：添加成员、移除成员、改名、删除分组

	final ManageZuActivity activity;

	public ZuViewHolder(ManageZuActivity activity) {
		this.activity = activity;
	}
}
