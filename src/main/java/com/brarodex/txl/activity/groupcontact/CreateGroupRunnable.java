/*
 * Deferred action posted by CreateGroupClickListener; when it runs, it opens the group-type
 * chooser on that listener's activity.
 */
package com.brarodex.txl.activity.groupcontact;

/**
 * 创建群提交按钮的延时执行Task;
 */
final class CreateGroupRunnable implements Runnable {
	
	/** 点击事件处理者; */
	final CreateGroupClickListener owner;

	/** the construct method. */
	CreateGroupRunnable(CreateGroupClickListener listener){
		this.owner = listener;
	}

	/**
	 * 执行提交事件的处理;
	 */
	public final void run() {
		owner.activity.showGroupTypeChooser();
	}
}
