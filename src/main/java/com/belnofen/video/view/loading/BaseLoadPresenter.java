package com.belnofen.video.view.loading;

import android.view.View;

import java.util.List;

/**
 * 
 * @类描述：基础加载器
 */
public abstract class BaseLoadPresenter<T> {
	
	
	/**
	 * 初始化获取布局
	 */
	public abstract View initView();
		/**
	 * 加载loadData方法
	 */
	public abstract void loadData();
	
	
	/**
	 * 展示data方法
	 * @param list
	 */
	public abstract void showData(List<T> list);
	
}
