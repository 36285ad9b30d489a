/*
 * A single callback with no arguments that tells a listener an action happened.
 */
package com.brarodex.a.framework.widget.listview;

/**
 * 操作监听接口
 */
public interface ActionCallback {

	void onAction();

}
