/*
 * ListView with a pull-to-refresh header and a load-more footer, both driven by internal state.
 * onTouchEvent tracks a downward drag that starts at the top, grows the header to half the finger
 * distance, and moves through PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing past refreshHeight
 * enters REFRESHING and calls onRefresh; the owner must then call onRefreshComplete to collapse
 * the header. Load-more fires from the scroll listener when scrolling stops with the footer
 * visible, and stays blocked until onLoadMoreComplete. Scroll callbacks are forwarded to
 * BasePagingOnScroll, because the list keeps the real OnScrollListener slot for itself.
 */
package com.belnofen.video.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @类描述：带下拉刷新头部和加载更多尾部的ListView。
 * 只添加一个头部(位置0)，额外的头控件放进这个头部里，所以列表项位置要减1。
 */
public class PagingListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多监听 */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/** 转发给外部的滑动监听 */
	public interface BasePagingOnScroll {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private static final int DONE = 0;// 未下拉
	private static final int PULL_TO_REFRESH = 1;// 下拉刷新
	private static final int RELEASE_TO_REFRESH = 2;// 松开刷新
	private static final int REFRESHING = 3;// 正在刷新
	private static final int RATIO = 2;// 手指移动距离与头部高度的比例

	private LinearLayout headRootView;// 唯一的头部
	private LinearLayout refreshView;// 下拉刷新区域
	private ProgressBar refreshProgress;
	private TextView refreshText;
	private LinearLayout newHeadContainer;// 额外的头控件

	private LinearLayout mEndRootView;// 加载更多尾部
	private ProgressBar endProgress;
	private TextView endText;

	/**
	 * 60dp in pixels; pulling at least this far arms the refresh, and the header is held at this
	 * height while refreshing.
	 */
	private int refreshHeight;// 触发刷新的高度
	private int state = DONE;
	/**
	 * True while a pull gesture is being measured from startY.
	 */
	private boolean isRecording = false;
	private float startY;

	private boolean canRefresh = true;
	private boolean canLoadMore = true;
	private boolean isLoadingMore = false;
	/**
	 * Index of the last row on screen, counted over header, items and footer; set by onScroll.
	 */
	private int lastVisibleIndex;

	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private BasePagingOnScroll basePagingOnScroll;

	public PagingListView(Context context) {
		super(context);
		init(context);
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PagingListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());

		// 头部：刷新区域(高度随下拉变化) + 额外头控件
		headRootView = new LinearLayout(context);
		headRootView.setOrientation(LinearLayout.VERTICAL);
		refreshView = new LinearLayout(context);
		refreshView.setOrientation(LinearLayout.HORIZONTAL);
		refreshView.setGravity(Gravity.CENTER);
		refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		refreshProgress.setVisibility(View.GONE);
		refreshText = new TextView(context);
		refreshText.setText("下拉刷新");
		refreshText.setPadding(refreshHeight / 6, 0, 0, 0);
		refreshView.addView(refreshProgress);
		refreshView.addView(refreshText);
		// Height 0 keeps the refresh area collapsed until a pull resizes it through updateHeader.
		headRootView.addView(refreshView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		newHeadContainer = new LinearLayout(context);
		newHeadContainer.setOrientation(LinearLayout.VERTICAL);
		headRootView.addView(newHeadContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// isSelectable is false, so the header takes no clicks or selection.
		addHeaderView(headRootView, null, false);
		setHeaderDividersEnabled(false);

		// 尾部：加载更多
		mEndRootView = new LinearLayout(context);
		mEndRootView.setOrientation(LinearLayout.HORIZONTAL);
		mEndRootView.setGravity(Gravity.CENTER);
		// The minimum height is three quarters of refreshHeight, that is 45dp.
		mEndRootView.setMinimumHeight(refreshHeight * 3 / 4);
		endProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		endProgress.setVisibility(View.GONE);
		endText = new TextView(context);
		endText.setText("加载更多");
		endText.setPadding(refreshHeight / 6, 0, 0, 0);
		mEndRootView.addView(endProgress);
		mEndRootView.addView(endText);
		addFooterView(mEndRootView, null, false);

		// The list is its own scroll listener; a later setOnScrollListener call would replace it
		// and stop load-more, so outside code uses setBasePagingOnScroll.
		super.setOnScrollListener(this);
	}

	/**
	 * 添加新的头控件(放在刷新头部里，不改变列表项位置)
	 */
	public void addNewHeadView(View view) {
		// A view that already has a parent is ignored silently instead of throwing.
		if (view != null && view.getParent() == null) {
			newHeadContainer.addView(view);
		}
	}

	/**
	 * 移除头部控件
	 */
	public void removeNewHeadView(View view) {
		newHeadContainer.removeView(view);
	}

	public View getmEndRootView() {
		return mEndRootView;
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	/**
	 * 设置是否可以加载更多，重新打开时把被移除的尾部加回来
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// The footer is re-added only when none is present; turning load-more off here does not
		// remove it.
		if (canLoadMore && getFooterViewsCount() == 0) {
			addFooterView(mEndRootView, null, false);
		}
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public void setBasePagingOnScroll(BasePagingOnScroll basePagingOnScroll) {
		this.basePagingOnScroll = basePagingOnScroll;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		state = DONE;
		updateHeader(0);
	}

	/**
	 * 加载更多完成
	 */
	public void onLoadMoreComplete() {
		isLoadingMore = false;
		endProgress.setVisibility(View.GONE);
		endText.setText("加载更多");
	}

	/** 设置刷新区域高度并刷新提示文字 */
	private void updateHeader(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshView.getLayoutParams();
		// Negative heights are clamped to 0.
		lp.height = Math.max(0, height);
		refreshView.setLayoutParams(lp);
		refreshProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == REFRESHING) {
			refreshText.setText("正在刷新...");
		} else if (state == RELEASE_TO_REFRESH) {
			refreshText.setText("松开刷新");
		} else {
			refreshText.setText("下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, or when refresh is off, touches go straight to the ListView.
		if (!canRefresh || state == REFRESHING) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				isRecording = isAtTop();
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began lower in the list starts measuring only once the list reaches
				// the top, with startY reset there so the header grows from zero.
				if (!isRecording && isAtTop()) {
					isRecording = true;
					startY = ev.getY();
				}
				if (isRecording) {
					// Example: 200 pixels of finger travel give dy 100; with refreshHeight 120
					// (60dp at density 2) that is PULL_TO_REFRESH, and 240 pixels would reach
					// RELEASE_TO_REFRESH.
					int dy = (int) ((ev.getY() - startY) / RATIO);
					if (dy > 0) {
						state = dy >= refreshHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						updateHeader(dy);
						// Pins the list at its first row so the growing header stays in view.
						setSelection(0);
						return true;// 下拉中，列表不滚动
					} else if (state != DONE) {
						// Dragging back above the start point collapses the header and resets the
						// state.
						state = DONE;
						updateHeader(0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecording = false;
				if (state != DONE) {
					// Only a real ACTION_UP past the threshold refreshes; a cancelled gesture
					// always collapses the header.
					if (state == RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
						state = REFRESHING;
						updateHeader(refreshHeight);
						if (onRefreshListener != null) {
							onRefreshListener.onRefresh();
						}
					} else {
						state = DONE;
						updateHeader(0);
					}
					// 下拉的手势不当作点击
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					// ListView receives a cancel copy, which clears its pressed row; the copy is
					// recycled because obtain allocated it.
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** 列表是否在最顶部 */
	private boolean isAtTop() {
		if (getFirstVisiblePosition() != 0) {
			return false;
		}
		View first = getChildAt(0);
		// With no children the list counts as at the top; otherwise the first row must not be
		// scrolled above the top padding.
		return first == null || first.getTop() >= getPaddingTop();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so with 10 items it is 12, and the check needs
		// lastVisibleIndex 11, the footer itself, on screen.
		if (scrollState == SCROLL_STATE_IDLE && canLoadMore && !isLoadingMore
				&& state != REFRESHING && onLoadMoreListener != null
				&& lastVisibleIndex == getCount() - 1) {
			// Set before the callback, so the next idle event cannot fire a second load before
			// onLoadMoreComplete.
			isLoadingMore = true;
			endProgress.setVisibility(View.VISIBLE);
			endText.setText("加载中...");
			onLoadMoreListener.onLoadMore();
		}
		if (basePagingOnScroll != null) {
			basePagingOnScroll.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: a first visible index of 8 with 4 rows visible gives index 11.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		if (basePagingOnScroll != null) {
			basePagingOnScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
