/*
 * Choice callback that writes the selected group type into the detail activity's groupTypeView,
 * where SaveGroupClickListener later reads it.
 */
package com.brarodex.txl.activity.groupcontact;

import com.brarodex.a.txl.common.dialog.ChooseListener;

/**
 * 群类型选择的回调对象；
 */
final class EditDetailTextCallback implements ChooseListener {
	
	/** 父Activity; */
	final EditGroupDetailActivity activity;
	
	/** 构造方法; */
	EditDetailTextCallback(EditGroupDetailActivity detailActivity){
		this.activity = detailActivity;
	}

	/**
	 * 回调文字处理;
	 */
	public final void onSelected(String text) {
		activity.groupTypeView.setText(text);
	}

}
