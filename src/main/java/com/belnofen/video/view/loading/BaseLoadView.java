package com.belnofen.video.view.loading;

import android.view.View;

/**
 * 
 * @类描述：基础的loadingview
 */
public abstract class BaseLoadView<T> {

	/**
	 * 设置是否可以加载更多
	 * @param status
	 */
	public abstract void setpStatus(boolean status);
	
	/**
	 * Returns the root view that the other methods then update. Implementations may return null,
	 * as BasePagingLoadView does when it has no context.
	 */
	public abstract View initView();
	
	/**
	 *将数据异常展示出来
	 *@param dataObj 
	 */
	public abstract void showNoDataView(EmptyDataBean dataObj);
	
}
