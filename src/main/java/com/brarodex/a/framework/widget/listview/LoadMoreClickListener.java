/*
 * Click handler that makes its PullToRefreshListView reset its views and then load more, unless
 * that list's state is 4.
 */
package com.brarodex.a.framework.widget.listview;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

	final PullToRefreshListView listView;

	LoadMoreClickListener(PullToRefreshListView ptrl) {
		this.listView = ptrl;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the one-argument form.
	 */
	LoadMoreClickListener(PullToRefreshListView ptrl, byte unused) {
		this(ptrl);
	}

	@Override
	public final void onClick(View v) {
		if (listView.state == 4) {
			return;
		}
		listView.resetViews();
		listView.loadMore();
	}

}
