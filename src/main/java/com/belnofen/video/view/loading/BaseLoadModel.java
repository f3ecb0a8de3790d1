package com.belnofen.video.view.loading;

import java.util.List;

/**
 * 
 * @类描述：加载数据的model
 */
public abstract class BaseLoadModel<T> {

	/**
	 * 加载loadData方法
	 * @param loadCallBack
	 */
	public abstract void loadData(PagingLoadCallBack loadCallBack);
	
	/**
	 * 拿到转化成List的bean
	 * @param url
	 * @return
	 */
	public abstract List<T> getListData(String url);
	
	/**
	 * 是否有更多数据
	 * @return
	 */
	public abstract boolean isHaveMoreData();
	
	
	/**
	 * 没有数据时的BEAN。
	 * @return
	 */
	public abstract EmptyDataBean setNoDataBean();
	
	/**
	 * 没有网络时的BEAN。
	 * @return
	 */
	public abstract EmptyDataBean setNoNetBean();
	
	/**
	 * 设置当前的page
	 */
	public abstract void setCurrPage(int currPage);
	

	/**
	 * 设置分页加载的presenter
	 * @param presenter
	 */
	public abstract void setPagingLoadPresenter(BaseLoadPresenter presenter);
	
	
}
