package com.belnofen.video.view.loading;

import android.app.Activity;
import android.view.View;

import com.belnofen.video.R;

/**
 * @类描述：数据加载与异常展示层的工具类
 * @备注：BaseNetViewUtils
 */
public class BaseNetViewUtils {

	/**
	 * 构造无数据展示的bean对象
	 * @param listen 刷新时的回调
	 * @return
	 */
	public static EmptyDataBean getDefaultNoData(EmptyDataBean.RetryClickListen listen){
		/**
		 * 构造无数据展示的bean对象，包括
		 * @param res 当前所有界面无数据时的图片
		 * @param retry 刷新按钮名称
		 * @param clickListen 刷新所要传递的对象
		 * @param title 无数据时的提示信息
		 * @return
		 */
		EmptyDataBean dataBean = new EmptyDataBean(R.mipmap.no_data, "点击重试", listen, "暂无数据");
		// Res is R.mipmap.no_data, so BaseNetView replaces the layout image. The retry text is
		// set, so the retry button stays visible.
		return dataBean;
	}
	
	/**
	 * 构建无网络时展示的bean的对象
	 * @param listen 刷新时回掉
	 * @return
	 */
	public static EmptyDataBean getDefaultNoNet(EmptyDataBean.RetryClickListen listen){
		/**
		 * 构造无网络展示的bean对象，包括
		 * @param res 当前所有界面无网络时的图片
		 * @param retry 无
		 * @param clickListen 刷新所要传递的对象
		 * @param title 无网络时的提示信息，为空
		 * @return
		 */
		EmptyDataBean dataBean = new EmptyDataBean(R.mipmap.no_net, null, listen, "");
		// A null retry and an empty title make BaseNetView hide the no-net title. Its
		// check-network button is set up regardless.
		return dataBean;
	}
	/**
	 * 构造数据展示层对象
	 * @param activity 所在界面
	 * @param view 数据加载与异常展示层
	 * @param no_dataBean 
	 * @param no_netBean
	 * @return
	 */
	public static BaseNetView InitNetView(Activity activity, View view,
			EmptyDataBean no_dataBean, EmptyDataBean no_netBean) {
		BaseNetView baseLoad = new BaseNetView();
		// initNetView must come first, because initNetData writes into the widgets it finds.
		baseLoad.initNetView(view);
		baseLoad.initNetData(activity, no_dataBean, no_netBean);
		return baseLoad;
	}

}
