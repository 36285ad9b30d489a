/*
 * A ListView that turns a drag at its top or bottom edge into a four-state refresh state machine.
 * onScroll records the visible range, and onTouchEvent uses it to decide which edge is being
 * pulled. Each state is shown by shifting the header or footer padding. Each change is reported
 * through notifyStateChanged to the PullRefreshCallback. Gesture handling starts only after
 * setOnRefreshListener. After onRefresh, the caller must call finishRefresh to get back to the
 * done state.
 */
package com.brarodex.a.framework.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import com.brarodex.a.framework.util.AppUtils;

/**
 * listview的下拉刷新控件
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 下拉侧标识
	 */
	public static final int HEAD_SIDE = 0;
	
	/**
	 * 上拉侧标识
	 */
	public static final int FOOT_SIDE = 1;

	/**
	 * 根据本控件的下拉刷新的四种状态，设定一个常量来标识当前的状态
	 */
	public static final int STATE_RELEASE_TO_REFRESH = 0;
	public static final int STATE_PULL_TO_REFRESH = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_DONE = 3;

	/**
	 * While false, onTouchEvent just defers to ListView. It becomes true in setOnRefreshListener
	 * even when that listener is null, and nothing sets it back to false.
	 */
	private boolean hasListener = false;

	private View headerView;
	private View footerView;

	/**
	 * Always one of the STATE_* constants. It starts as STATE_DONE.
	 */
	private int refreshState;
	/**
	 * Starts at 40dp and is also the drag threshold for both edges, because onTouchEvent compares
	 * against headHeight only.
	 */
	private int headHeight;
	private int footHeight;

	private PullRefreshCallback listener;

	private int pullSide = 0;// 0为下拉侧，1为上拉侧，2为其他

	private int firstVisible;
	private int lastVisible;
	/**
	 * Stays -1 until the first onScroll call.
	 */
	private int lastItemIndex = -1;

	/**
	 * The finger's Y position when the gesture was first seen at an edge. offsetY is measured from
	 * here.
	 */
	private int startY;
	private boolean pressRecorded;

	private boolean releaseRequested;

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnScrollListener(this);
		refreshState = STATE_DONE;
		hasListener = false;
		headHeight = AppUtils.dpToPx(context, 40.0f);
		footHeight = headHeight;
	}

	/**
	 * 测量view的高度
	 * 
	 * @param child
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so the width is measured without any parent bound.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive layout height is used exactly. Otherwise the height is unspecified, so the
		// view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 当状态改变时候，调用该方法，以更新界面
	 */
	private void notifyStateChanged() {
		// Only STATE_DONE and STATE_REFRESHING set padding here. During pulling and release,
		// onTouchEvent sets the padding itself from the drag distance.
		switch (refreshState) {
		case STATE_DONE:
			// 把头部和尾部改为初始状态
			if (headerView != null) {
				// A negative padding equal to the view's height moves it fully out of sight.
				headerView.setPadding(0, -1 * headHeight, 0, 0);
			}
			if (footerView != null) {
				footerView.setPadding(0, 0, 0, -1 * footHeight);
			}
			// 回调done事件
			if (listener != null) {
				listener.onDone();
			}
			// 记录状态日志
			Log.d("PullRefreshListView", "当前状态，done");
			break;
		case STATE_PULL_TO_REFRESH:
			// 回调下拉刷新和分页加载到更多事件
			if (listener != null) {
				listener.onPulling();
			}
			// 清除松开刷新标记
			if (releaseRequested) {
				releaseRequested = false;
			}
			// 记录状态日志
			Log.d("PullRefreshListView", "当前状态，下拉刷新");
			break;
		case STATE_RELEASE_TO_REFRESH:
			// 回调松开刷新和分页加载到更多事件
			if (listener != null) {
				listener.onReleased();
			}
			// 记录状态日志
			Log.d("PullRefreshListView", "当前状态，松开刷新");
			break;
		case STATE_REFRESHING:
			// 预备细节
			if (pullSide == HEAD_SIDE && headerView != null) {// 预备刷新
				headerView.setPadding(0, 0, 0, 0);
			} else if (pullSide == FOOT_SIDE && footerView != null) {// 预备加载更多
				footerView.setPadding(0, 0, 0, 0);
			}
			// 回调刷新事件
			if (listener != null) {
				listener.onRefreshing();
			}
			// 记录状态日志
			Log.d("PullRefreshListView", "当前状态,正在刷新...");
			break;
		default:
			break;
		}

	}

	/**
	 * 结束刷新
	 */
	public final void finishRefresh() {
		// Hides the header and footer again and fires onDone.
		refreshState = STATE_DONE;
		notifyStateChanged();
	}

	/**
	 * 设置头部和尾部视图
	 * 
	 * @param view
	 */
	public final void setHeaderFooterView(View view) {
		// 先清空头部和尾部视图
		if (headerView != null) {
			removeHeaderView(headerView);
			headerView = null;
		}
		if (footerView != null) {
			removeFooterView(footerView);
			footerView = null;
		}
		// 传入的视图作为尾部视图
		headerView = null;
		footerView = view;
		// 设置头部和尾部
		if (headerView != null) {
			measureView(headerView);
			headHeight = headerView.getMeasuredHeight();

			headerView.setPadding(0, -1 * headHeight, 0, 0);
			headerView.invalidate();
			addHeaderView(headerView, null, false);
		}
		// footHeight becomes the footer's measured height. Its padding is not changed here.
		if (footerView != null) {
			measureView(footerView);
			footHeight = footerView.getMeasuredHeight();

			footerView.invalidate();
			addFooterView(footerView, null, false);
		}
		Log.d("size", " headContentHeight:" + headHeight + "|footContentHeight:" + footHeight);
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public final void setBaseAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 设置下拉刷新监听器
	 * 
	 * @param onRefreshListener
	 */
	public final void setOnRefreshListener(PullRefreshCallback onRefreshListener) {
		listener = onRefreshListener;
		hasListener = true;
	}

	public final int getPullSide() {
		return pullSide;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 更新可视区域
		firstVisible = firstVisibleItem;
		// Example: with firstVisibleItem 5, 4 visible rows and 9 in total, lastVisible is 8 and
		// lastItemIndex is 8, so the list counts as being at its bottom edge.
		lastItemIndex = totalItemCount - 1;
		lastVisible = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!hasListener) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start point is recorded only when a list edge is visible, and only once per
			// gesture.
			if ((firstVisible == 0 || lastVisible == lastItemIndex) && !pressRecorded) {
				pressRecorded = true;
				startY = (int) event.getY();
				Log.d("PullRefreshListView", "在down时候记录当前位置");
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.d("PullRefreshListView", "ACTION_UP .. " + refreshState);
			// 下拉时
			if (refreshState != STATE_REFRESHING && refreshState != 4) {
				// 由下拉刷新状态，到done状态
				if (refreshState == STATE_PULL_TO_REFRESH) {
					refreshState = STATE_DONE;
					notifyStateChanged();
					Log.d("PullRefreshListView", "由下拉刷新状态，到done状态");
				}
				// 由松开刷新状态，到正在刷新状态
				if (refreshState == STATE_RELEASE_TO_REFRESH) {
					// onRefreshing fires through notifyStateChanged before onRefresh is called.
					refreshState = STATE_REFRESHING;
					notifyStateChanged();
					// 刷新操作
					if (listener != null) {
						listener.onRefresh();
					}
					Log.d("PullRefreshListView", "由松开刷新状态，到done状态");
				}
			}
			// This reset lets the next gesture record a new start point.
			pressRecorded = false;
			releaseRequested = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int ty = (int) event.getY();

			// 记录当前手指位置
			if (!pressRecorded && (firstVisible == 0 || lastVisible == lastItemIndex)) {
				Log.d("PullRefreshListView", "在move时候记录下位置");
				pressRecorded = true;
				startY = ty;
			}
			// 如果正在刷新或者分页加载时，则不执行move操作
			if (refreshState == STATE_REFRESHING || !pressRecorded || refreshState == 4) {
				break;
			}
			int offsetY = ty - startY;
			// When the whole list fits on screen, both edges are visible and the header side is
			// checked first. With no header, the footer side is used instead.
			if (firstVisible == 0 && headerView != null) { // 若在setion之前，则记为下拉刷新
				pullSide = HEAD_SIDE;
			} else if (lastVisible == lastItemIndex && footerView != null) {// 若在最后，则记为上拉加载更多
				pullSide = FOOT_SIDE;
			} else {
				pullSide = 2;
			}
			// 如果下拉或者上拉距离不到头部初始位置，即为done或者pull down to refresh
			if (refreshState == STATE_RELEASE_TO_REFRESH) {
				if (pullSide == HEAD_SIDE) {
					// Keeps the list pinned at the pulled edge while the padding changes.
					setSelection(0);
				} else if (pullSide == FOOT_SIDE) {
					setSelection(lastItemIndex);
				}
				// The drag is divided by 3 before it is compared. With headHeight 120, release
				// needs a drag of 360 or more; a 300 drag gives 100, which moves the list back to
				// pulling.
				if ((Math.abs(offsetY) / 3) < headHeight) {
					// 由松开刷新状态转变到下拉刷新状态
					refreshState = STATE_PULL_TO_REFRESH;
					notifyStateChanged();
					Log.d("PullRefreshListView", "由松开刷新状态转变到下拉刷新状态");
				} else if ((pullSide == HEAD_SIDE && offsetY <= 0)
						|| (pullSide == FOOT_SIDE && offsetY >= 0)) {
					// 由松开刷新状态转变到done状态
					refreshState = STATE_DONE;
					notifyStateChanged();
					Log.d("PullRefreshListView", "由松开刷新状态转变到done状态");
				}
			}
			// 下拉或者向上推都根据位移量转化到松开刷新状态
			if (refreshState == STATE_PULL_TO_REFRESH) {
				if (pullSide == HEAD_SIDE) {
					setSelection(0);
				} else if (pullSide == FOOT_SIDE) {
					setSelection(lastItemIndex);
				}
				if ((Math.abs(offsetY) / 3) >= headHeight) {
					// done或者下拉刷新状态转变到松开刷新
					refreshState = STATE_RELEASE_TO_REFRESH;
					releaseRequested = true;
					notifyStateChanged();
					Log.d("PullRefreshListView", "由done或者下拉刷新状态转变到松开刷新");
				} else if ((pullSide == HEAD_SIDE && offsetY <= 0) || (pullSide == FOOT_SIDE && offsetY >= 0)) {
					// 由done或者下拉刷新状态转变到done状态
					refreshState = STATE_DONE;
					notifyStateChanged();
					Log.d("PullRefreshListView", "由DOne或者下拉刷新状态转变到done状态");
				}
			}
			// done状态下
			if (refreshState == STATE_DONE) {
				// A drag away from the edge (down at the top, up at the bottom) starts pulling.
				// When pullSide is 2, this never happens.
				if ((pullSide == HEAD_SIDE && offsetY > 0)
						|| (pullSide == FOOT_SIDE && offsetY < 0)) {
					refreshState = STATE_PULL_TO_REFRESH;
					notifyStateChanged();
				}
			}
			// update headerView by modify padding
			if (refreshState == STATE_PULL_TO_REFRESH) {
				if (headerView != null) {
					// Example: headHeight 120 and offsetY 300 give a top padding of -120 + 100 =
					// -20, so 100 of the header's pixels are visible.
					headerView.setPadding(0, -1 * headHeight + (offsetY / 3), 0, 0);
				}
				if (footerView != null) {
					// On an upward drag offsetY is negative. So -300 gives a bottom padding of
					// -footHeight + 100.
					footerView.setPadding(0, 0, 0, -1 * footHeight - (offsetY / 3));
				}
			}
			if (refreshState == STATE_RELEASE_TO_REFRESH) {
				if (headerView != null) {
					headerView.setPadding(0, (offsetY / 3) - headHeight, 0, 0);
				}
				if (footerView != null) {
					footerView.setPadding(0, 0, 0, -1 * footHeight - (offsetY / 3));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops any pending pull without refreshing, but leaves a running
			// refresh alone.
			if (refreshState == STATE_PULL_TO_REFRESH || refreshState == STATE_RELEASE_TO_REFRESH) {
				refreshState = STATE_DONE;
				notifyStateChanged();
			}
			pressRecorded = false;
			releaseRequested = false;
			break;
		default:
			break;
		}

		// ListView still receives every event, so normal scrolling goes on during the pull
		// handling.
		return super.onTouchEvent(event);
	}

}
