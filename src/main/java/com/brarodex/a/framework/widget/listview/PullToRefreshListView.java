package com.brarodex.a.framework.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.framework.util.AppUtils;

/**
 * A list with a "load more" footer: a tap on it (LoadMoreClickListener) shows the loading state
 * (4) and calls the refresh listener; onRefreshComplete ends the loading state.
 */
public class PullToRefreshListView extends ListView {

	static final int STATE_IDLE = 0;
	static final int STATE_LOADING = 4;

	int state = STATE_IDLE;

	private final TextView footerView;
	private ActionCallback refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int padding = AppUtils.dpToPx(context, 12);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setText("点击加载更多");
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		addFooterView(footerView);
	}

	public void setOnRefreshListener(ActionCallback listener) {
		this.refreshListener = listener;
	}

	/** Shows the loading state. */
	void resetViews() {
		state = STATE_LOADING;
		footerView.setText("加载中...");
	}

	void loadMore() {
		if (refreshListener != null) {
			refreshListener.onAction();
		}
	}

	public void onRefreshComplete() {
		state = STATE_IDLE;
		footerView.setText("点击加载更多");
	}
}
