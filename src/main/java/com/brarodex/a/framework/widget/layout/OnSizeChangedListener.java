package com.brarodex.a.framework.widget.layout;

/**
 * 可缩放布局监听接口
 */
public interface OnSizeChangedListener {

	/**
	 * 布局容器大小变换时触发该事件
	 * @param w 当前容器宽度
	 * @param h 当前容器高度
	 */
	void onSizeChanged(int w, int h);

}
