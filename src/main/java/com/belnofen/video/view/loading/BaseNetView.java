/*
 * Wraps a given layout that holds a central progress bar, a no-data panel and a no-network panel,
 * and switches which of them is visible. BaseNetViewUtils.InitNetView builds it in a fixed order:
 * initNetView first looks up the child views, then initNetData fills both panels from two
 * EmptyDataBean objects. After that, showProgress, showNoDataView, showNoNetView and loadComplete
 * only change visibility.
 */
package com.belnofen.video.view.loading;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnofen.video.R;
import com.belnofen.video.util.ActivityUtils;

/**
 * @类描述：数据加载与异常展示层
 * @备注：BaseNetView
 */
public class BaseNetView {
	private ProgressBar progress_bar;// 中间的加载条
	/**
	 * no_data and no_net are the two state panels; img, title, retry and reconnect below belong to
	 * the no-network panel.
	 */
	private LinearLayout no_data;
	private LinearLayout no_net;
	private View view;
	private ImageView no_data_img;
	private TextView no_data_title;
	private TextView no_data_retry;
	private ImageView img;
	private TextView title;
	private TextView retry;
	private TextView reconnect;
	/**
	 * Beans stored by initNetData; either may be null, and then its panel keeps the layout's own
	 * content.
	 */
	private EmptyDataBean no_dataBean;
	private EmptyDataBean no_netBean;

	/**
	 * Protected, so callers outside the package go through BaseNetViewUtils.InitNetView; every
	 * widget field stays null until initNetView runs.
	 */
	protected BaseNetView() {

	}

	/**
	 * Needs initNetView to have run first. A res of 0 keeps the layout's image, and a null or
	 * empty title hides the title view. The retry listener is read from the bean once, here, so
	 * calling setClickListen on the bean later does not change this button.
	 */
	private void initNoData() {
		if (no_dataBean != null) {
			// 当前所有界面无数据时的图片
			if (no_dataBean.getRes() != 0) {
				no_data_img.setBackgroundResource(no_dataBean.getRes());
			}
			// 无数据时的提示信息,为空则隐藏
			if (no_dataBean.getTitle() != null
					&& !no_dataBean.getTitle().equals("")) {
				no_data_title.setText(no_dataBean.getTitle());
			} else {
				no_data_title.setVisibility(View.GONE);
			}

			// 刷新按钮与刷新接口
			if (no_dataBean.getRetry() != null
					&& !no_dataBean.getRetry().equals("")) {
				no_data_retry.setText(no_dataBean.getRetry());
				final EmptyDataBean.RetryClickListen clickListen = no_dataBean.getClickListen();
				if (clickListen != null) {
					no_data_retry.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickListen.onClick();
						}
					});
				}
			} else {
				no_data_retry.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The bean does not drive the retry button: it gets a fixed label and opens the system
	 * Settings screen through the given activity. Reconnect shows only if the bean has a listener.
	 * With BaseNetViewUtils.getDefaultNoNet the title is "", so the title view is hidden.
	 */
	private void initNoNet(final Activity activity) {
		if (no_netBean != null) {
			// 当前所有界面无网络时的图片
			if (no_netBean.getRes() != 0) {
				img.setBackgroundResource(no_netBean.getRes());
			}
			// 无网络时的提示信息,为空则隐藏
			if (no_netBean.getTitle() != null
					&& !no_netBean.getTitle().equals("")) {
				title.setText(no_netBean.getTitle());
			} else {
				title.setVisibility(View.GONE);
			}
			retry.setBackgroundResource(R.drawable.button_share_bg_selector);
			retry.setText("检查网络");
			retry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					ActivityUtils.startActivity(activity, intent);
				}
			});
			final EmptyDataBean.RetryClickListen clickListen = no_netBean.getClickListen();
			if (clickListen != null) {
				reconnect.setBackgroundResource(R.drawable.button_share_bg_selector);
				reconnect.setText("点击刷新");
				reconnect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListen.onClick();
					}
				});
			} else {
				reconnect.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化
	 */
	protected void initNetData(Activity activity,
			EmptyDataBean no_dataBean, EmptyDataBean no_netBean) {
		// The beans must be stored before the two init calls, because those read the fields, not
		// these parameters.
		this.no_dataBean = no_dataBean;
		this.no_netBean = no_netBean;
		initNoData();
		initNoNet(activity);
	}

	/**
	 * Must run before initNetData and before any show method. All lookups are against this root,
	 * so its layout has to contain every id used here.
	 */
	protected void initNetView(View view) {
		this.view = view;
		no_data_img = (ImageView) view.findViewById(R.id.no_data_img);
		no_data_title = (TextView) view.findViewById(R.id.no_data_title);
		no_data_retry = (TextView) view.findViewById(R.id.no_data_retry);
		no_data = (LinearLayout) view.findViewById(R.id.no_data);
		no_net = (LinearLayout) view.findViewById(R.id.no_net);
		progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
		img = (ImageView) view.findViewById(R.id.nonet_img);
		title = (TextView) view.findViewById(R.id.nonet_title);
		retry = (TextView) view.findViewById(R.id.nonet_retry);
		reconnect = (TextView) view.findViewById(R.id.nonet_reconnect);
	}

	/**
	 * Also hides the root view itself. Of the show methods, only showProgress makes the root
	 * visible again, so showNoDataView or showNoNetView after this stays hidden until showProgress
	 * runs.
	 */
	public void loadComplete() {
		no_data.setVisibility(View.GONE);
		no_net.setVisibility(View.GONE);
		progress_bar.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
	}

	public void showNoDataView() {
		no_data.setVisibility(View.VISIBLE);
		no_net.setVisibility(View.GONE);
		progress_bar.setVisibility(View.GONE);
	}

	public void showNoNetView() {
		no_net.setVisibility(View.VISIBLE);
		no_data.setVisibility(View.GONE);
		progress_bar.setVisibility(View.GONE);
	}

	public void showProgress() {
		no_data.setVisibility(View.GONE);
		no_net.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		progress_bar.setVisibility(View.VISIBLE);
	}


}
