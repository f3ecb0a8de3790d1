package com.belnofen.video.view.loading;

/**
 * @类描述：分页加载的回调，model加载完数据后调用
 */
public interface PagingLoadCallBack {

	/**
	 * 加载成功
	 * @param data 返回的json数据
	 */
	void onSuccess(String data);

	/**
	 * 加载失败
	 */
	void onFailed();
}
