/*
 * Caches the head image, relation icon, name, pinyin and phone texts, and the choose button of one
 * contact row; ChooseContactListAdapter stores it as the row's tag for reuse.
 */
package com.brarodex.contacts.activity.persioncontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {

	public ImageView headImage;			//联系人头像
	public ImageView relationIcon;      //联系人关系		
	public TextView nameText;			//联系人名称
	public TextView pinyinText;			//联系人拼音
	public TextView phoneText;			//联系人电话
	public Button chooseButton;			//是否选中
	
	final ChooseContactActivity activity;

	public ContactViewHolder(ChooseContactActivity activity) {
		this.activity = activity;
	}

}
