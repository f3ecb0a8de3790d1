/*
 * Abstract paging list screen. initView inflates a layout that holds a PagingListView, a
 * background image, a central progress bar, a no-data panel and a no-network panel, then takes its
 * adapter and item-click listener from the subclass. Callers then switch states with showLoading,
 * getShowNoData, showNoDataView and showNoNet. They drive the list's refresh and load-more cycle
 * through bindListen, setCanLoadMore, onRefreshComplete and onLoadMoreComplete. Most methods use
 * widgets found in findViews, so initView must return non-null before they are called.
 */
package com.belnofen.video.view.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnofen.video.R;
import com.belnofen.video.util.ActivityUtils;

/**
 * 
 * @类描述：基本的分页加载布局，直接增加这一个布局即可，在切换时，注意上下文，防止空指针异常
 * @备注：BasePagingLoadView的类
 */
public abstract class BasePagingLoadView<T> extends BaseLoadView<T> {

	/**
	 * Root inflated in initView; findViews searches only inside it.
	 */
	private View pagingView;

	private PagingListView listview;// 列表
	private ImageView listview_bg;// 刷新背景
	private ProgressBar progress_bar;// 中间的加载条
	private LinearLayout no_data;
	private RelativeLayout nodata_view;
	private RelativeLayout client_no_net;
	private ImageView no_data_img;
	private TextView no_data_title;
	private TextView no_data_retry;
	private ImageView img;
	private TextView title;
	private TextView retry;
	private TextView reconnect;
	private TextView paging_base_title;

	/**
	 * Used to inflate the layout, and cast to Activity when the no-network retry button is
	 * clicked, so that button needs an Activity context.
	 */
	private Context context;
	/**
	 * Whatever setArrayAdapter returned; it is null before initView.
	 */
	private BaseAdapter adapter;
	/**
	 * Only showNoDataView and showTitle read this, so setting it changes nothing on screen until
	 * one of them runs.
	 */
	private boolean canShowTitle = false;

	public BasePagingLoadView(Context context) {
		this.context = context;
	}

	/**
	 * 获取所有的view
	 */
	private void findViews() {
		// findViewById gives null for an id absent from layout_pagingload_widget, and nothing here
		// checks for that, so a missing id shows up later in whichever method uses that widget.
		listview = (PagingListView) pagingView
				.findViewById(R.id.paging_base_list);
		listview_bg = (ImageView) pagingView.findViewById(R.id.listview_bg);
		progress_bar = (ProgressBar) pagingView
				.findViewById(R.id.paging_base_progress_bar);
		no_data_img = (ImageView) pagingView.findViewById(R.id.no_data_img);
		no_data_title = (TextView) pagingView.findViewById(R.id.no_data_title);
		no_data_retry = (TextView) pagingView.findViewById(R.id.no_data_retry);
		no_data = (LinearLayout) pagingView.findViewById(R.id.no_data);
		nodata_view = (RelativeLayout) pagingView.findViewById(R.id.nodata_view);
		client_no_net = (RelativeLayout) pagingView.findViewById(R.id.client_no_net);
		img = (ImageView) pagingView.findViewById(R.id.nonet_img);
		title = (TextView) pagingView.findViewById(R.id.nonet_title);
		retry = (TextView) pagingView.findViewById(R.id.nonet_retry);
		reconnect = (TextView) pagingView.findViewById(R.id.nonet_reconnect);
		paging_base_title = (TextView) pagingView.findViewById(R.id.paging_base_title);
	}

	/**
	 * 添加新的头控件
	 */
	public void addNewHeadView(View view) {
		listview.addNewHeadView(view);
	}
	
	/**
	 * 
	 * @param refresh
	 * @param loadMore
	 */
	public void bindListen(final PagingListView.OnRefreshListener refresh,final PagingListView.OnLoadMoreListener loadMore) {
		// Both listeners are handed straight to the list; this class never calls them itself.
		listview.setOnRefreshListener(refresh);
		listview.setOnLoadListener(loadMore);
	}

	
	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 获取listview
	 * @return
	 */
	public ListView getListView() {
		return listview;
	}

	public ImageView getListViewBG() {
		return listview_bg;
	}

	public TextView getPaging_base_title() {
		return paging_base_title;
	}
	
	/**
	 * 当获取到数据时显示的view
	 */
	public void getShowNoData(){
		// Despite its name, this is the has-data state: both panels are hidden and the list shown,
		// while the progress bar and title keep their current visibility.
		no_data.setVisibility(View.GONE);
		nodata_view.setVisibility(View.GONE);
		client_no_net.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public View initView() {
		// With no context nothing is inflated, every widget field stays null, and the caller gets
		// null.
		if (context == null)
			return null;
		pagingView = View.inflate(context, R.layout.layout_pagingload_widget,
				null);
		findViews();
		// setArrayAdapter is called once per initView; an ArrayAdapter is a BaseAdapter, so it
		// fits the field.
		adapter = setArrayAdapter();
		listview.setAdapter(adapter);
		// setOnItemClickListener is called twice, so a subclass that builds a new listener on each
		// call gets the second one attached.
		if (setOnItemClickListener() != null) {
			listview.setOnItemClickListener(setOnItemClickListener());
		}
		return pagingView;
	}

	/**
	 * 是否可以加载更多
	 * @return
	 */
	public boolean isCanLoadMore() {
		return listview.isCanLoadMore();
	}

	public void onLoadMoreComplete(){
		listview.onLoadMoreComplete();
	}
	// 刷新成功时调用
	public void onRefreshComplete() {
		// Hides the central bar, then fades listview_bg from opaque to transparent over 500 ms and
		// keeps the end state, the same steps as showProgressBar(false), before the list ends its
		// own refresh.
		progress_bar.setVisibility(View.GONE);
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		listview_bg.setAnimation(animation);
		listview_bg.setVisibility(View.GONE);
		listview.onRefreshComplete();
	}
	/**
	 * 移除头部控件
	 */
	public void removeNewHeadView(View view) {
		listview.removeNewHeadView(view);
	}

	public abstract ArrayAdapter setArrayAdapter();

	/**
	 * 设置PagingListView的滑动监听
	 * 
	 * @param li
	 */
	public void setBasePagingOnScroll(PagingListView.BasePagingOnScroll li) {
		listview.setBasePagingOnScroll(li);
	}

	/**
	 * 设置是否有更多数据
	 * @param canLoadMore
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		// Turning load-more off also removes the list's end footer. Passing true later does not
		// add the footer back here.
		listview.setCanLoadMore(canLoadMore);
		if(!canLoadMore){
			listview.removeFooterView(listview.getmEndRootView());
		}
	}

	/**
	 * 选择是否可以刷新
	 * @param canRefresh
	 */
	public void setCanRefresh(boolean canRefresh) {
		// Null-guarded, so this can be called before initView without failing.
		if (listview != null) {
			listview.setCanRefresh(canRefresh);
		}
	}
	
	public void setCanShowTitle(boolean canShowTitle) {
		this.canShowTitle = canShowTitle;
	}
	
	
	public abstract AdapterView.OnItemClickListener setOnItemClickListener();



	@Override
	public void setpStatus(boolean status) {
		// Sets the same flag as setCanLoadMore, but leaves the footer in place and does nothing
		// before initView.
		if (listview != null) {
			listview.setCanLoadMore(status);
		}
	}

	

	/**
	 * 展示listview
	 * @param show
	 */
	public void showListView(boolean show) {
		if(show){
			listview.setVisibility(View.VISIBLE);
		}else{
			listview.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示加载条
	 */
	public void showLoading() {
		// INVISIBLE keeps the list's layout space, unlike GONE. Only the bar is shown, and
		// listview_bg is not touched.
		listview.setVisibility(View.INVISIBLE);
		no_data.setVisibility(View.GONE);
		nodata_view.setVisibility(View.GONE);
		client_no_net.setVisibility(View.GONE);
		showProgressBar(true);
	}

	/**
	 * 展示加载无数据
	 */
	@Override
	public void showNoDataView(final EmptyDataBean dataObj) {
		// Title visibility follows canShowTitle, the same as showTitle. The no-network panel is
		// not hidden here. With a null dataObj, the panel shows whatever it held before. A res of
		// 0 and a null or empty title also keep the previous image and text.
		listview.setVisibility(View.GONE);
		if (canShowTitle) {
			paging_base_title.setVisibility(View.VISIBLE);
		}else{
			paging_base_title.setVisibility(View.GONE);
		}
		no_data.setVisibility(View.VISIBLE);
		nodata_view.setVisibility(View.VISIBLE);
		if(dataObj != null){
			// 当前所有界面无数据时的图片
			if (dataObj.getRes() != 0) {
				no_data_img.setBackgroundResource(dataObj.getRes());
			}
			// 无数据时的提示信息
			if (dataObj.getTitle() != null
					&& !dataObj.getTitle().equals("")) {
				no_data_title.setText(dataObj.getTitle());
			}
			// 刷新按钮与刷新接口
			if (dataObj.getRetry() != null
					&& !dataObj.getRetry().equals("")) {
				no_data_retry.setText(dataObj.getRetry());
				no_data_retry.setVisibility(View.VISIBLE);
				no_data_retry.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The listener is read at click time, so setClickListen on the bean after
						// this call still takes effect.
						final EmptyDataBean.RetryClickListen clickListen = dataObj.getClickListen();
						if (clickListen != null) {
							clickListen.onClick();
						}
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the button's space, so the panel layout does
				// not shift.
				no_data_retry.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 显示无网络
	 * 
	 * @param dataObj
	 */
	public void showNoNet(final EmptyDataBean dataObj) {
		// Unlike showLoading, this leaves the no-data panel and the progress bar as they are.
		client_no_net.setVisibility(View.VISIBLE);
		listview.setVisibility(View.INVISIBLE);
		if(dataObj != null){
			// 当前所有界面无网络时的图片
			if (dataObj.getRes() != 0) {
				img.setBackgroundResource(dataObj.getRes());
			}
			// 无网络时的提示信息,为空则隐藏
			if (dataObj.getTitle() != null
					&& !dataObj.getTitle().equals("")) {
				title.setText(dataObj.getTitle());
				title.setVisibility(View.VISIBLE);
			} else {
				title.setVisibility(View.GONE);
			}
			// A fixed label. The click casts the constructor's context to Activity to open the
			// system Settings screen.
			retry.setText("检查网络");
			retry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					ActivityUtils.startActivity((Activity) context, intent);
				}
			});
			// Visibility depends on the listener at call time. The click reads it again, so a
			// listener cleared later makes the click do nothing.
			if (dataObj.getClickListen() != null) {
				reconnect.setText("刷 新");
				reconnect.setVisibility(View.VISIBLE);
				reconnect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final EmptyDataBean.RetryClickListen clickListen = dataObj.getClickListen();
						if (clickListen != null) {
							clickListen.onClick();
						}
					}
				});
			}else{
				reconnect.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 展示刷新条
	 * @param show
	 */
	public void showProgressBar(boolean show) {
		// Null before initView, so this call is then ignored. Hiding also fades out listview_bg
		// over 500 ms.
		if (progress_bar != null) {
			if (show) {
				progress_bar.setVisibility(View.VISIBLE);
			} else {
				progress_bar.setVisibility(View.GONE);
				AlphaAnimation animation = new AlphaAnimation(1, 0);
				animation.setDuration(500);
				animation.setFillAfter(true);
				listview_bg.setAnimation(animation);
				listview_bg.setVisibility(View.GONE);
			}
		}
	}

	public void showTitle() {
		if (canShowTitle) {
			paging_base_title.setVisibility(View.VISIBLE);
		}else{
			paging_base_title.setVisibility(View.GONE);
		}
	}

}
