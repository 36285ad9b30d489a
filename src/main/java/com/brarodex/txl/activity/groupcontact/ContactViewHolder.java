package com.brarodex.txl.activity.groupcontact;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表行视图上存放视图的持有者;
 */
public final class ContactViewHolder{
	
	/** 父Activity; */
	final ChooseGroupContactJustOneActivity activity;
	
	/** the contact name view. */
	public TextView nameView;

	/** the check view. */
	public ImageView checkView;

	/** the avatar view. */
	public ImageView avatarView;

	/** the name's pinyin view. */
	public TextView pinyinView;

	/** the mobile phone number view. */
	public TextView phoneView;
	
	/** 群成员选择处理; */
	public Button chooseButton;

	/**
	 * 构造方法
	 * @param parentActivity
	 */
	public ContactViewHolder(ChooseGroupContactJustOneActivity parentActivity){
		// The view fields start null; whoever inflates a contact row must assign them before this
		// holder is read.
		this.activity = parentActivity;
	}
}
