/*
 * Holds what an empty-state panel shows: an image resource (0 keeps the layout's image), a title,
 * a retry button label and the callback for that button.
 */
package com.belnofen.video.view.loading;

/**
 * @类描述：数据为空或无网络时的各种提示信息
 * @备注：EmptyDataBean
 */
public class EmptyDataBean {

	private int res;// 当前所有界面无数据时的图片
	private String title;// 无数据时的提示信息
	private String retry;// 刷新按钮名称
	private RetryClickListen clickListen;
	public EmptyDataBean(){}
	
	
	/**
	 * Arguments come in the order res, retry, listener, title, which differs from the field order.
	 */
	public EmptyDataBean(int res, String retry, RetryClickListen clickListen,
			String title) {
		super();
		this.res = res;
		this.retry = retry;
		this.clickListen = clickListen;
		this.title = title;
	}

	public RetryClickListen getClickListen() {
		return clickListen;
	}

	public int getRes() {
		return res;
	}

	public String getRetry() {
		return retry;
	}

	public String getTitle() {
		return title;
	}

	public void setClickListen(RetryClickListen clickListen) {
		this.clickListen = clickListen;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public void setRetry(String retry) {
		this.retry = retry;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * 重试的回调
	 */
	public interface RetryClickListen {
		public void onClick();
	}

}
