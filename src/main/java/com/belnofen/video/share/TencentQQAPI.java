/*
 * Static helpers that send shares through the Tencent SDK to QQ or QZone and pass the SDK's
 * IUiListener callbacks on to a caller's setOnShareToQzoneListener. Each share method creates a
 * Tencent instance for the given app id and stores it and a new parameter Bundle in static fields.
 * It then fills the Bundle and hands it to the SDK together with an adapter listener. The
 * overloads differ in what they report to ShareListenUtils: some report only the click, others
 * also report success and failure. Because tencent and params are static, each call replaces the
 * values left by the previous call, and mHandler reads tencent from that shared state.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belnofen.video.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class TencentQQAPI {
	
	/**
	 * Read by mHandler as the Activity passed to shareToQzone when a 10010 message is handled.
	 */
	static Activity activity;
	
	/**
	 * Replaced on every share call by Tencent.createInstance, so mHandler uses whichever instance
	 * the most recent call left behind.
	 */
	static Tencent tencent;
	
	/**
	 * Rebuilt by each share call just before it goes to the SDK, so it only ever holds the latest
	 * request.
	 */
	private static Bundle params = null;
	
	// 收到 10010 消息时用消息中的参数分享到QZone
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10010:
				// The message's data Bundle is used as the share parameters as it stands, so the
				// sender must already have put in the keys that shareToQzone reads.
				tencent.shareToQzone(activity, msg.getData(), new IUiListener() {
					
					@Override
					public void onError(UiError error) {
						// Only errors are logged here; completion and cancel do nothing, and no
						// caller listener is notified.
						Log.e("SDFAWEFASDFA",">>>>>>>>>>>>>>>>>>>>>>>SDQWED:OK6"+error.errorCode+">>>>>>>"+error.errorDetail+">>>>>>>"+error.errorMessage);
					}
					
					@Override
					public void onComplete(Object response) {
						
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 
	 * 分享本地图片到QQ
	 * @param context	“分享到QQ”功能入口在该Activity中
	 * @param appId	注册的appId
	 * @param imageLocalUrl	分享图片的本地路径
	 * @param listener		监听
	 * @param shareListenUtils	分享事件监听
	 */
	public static void shareToQQ(Activity context, String appId, String imageLocalUrl, final setOnShareToQzoneListener listener,
			final ShareListenUtils shareListenUtils) {
		
		// Every overload starts this way: an SDK instance for appId, bound to the given Activity
		// and stored in the static field.
		tencent = Tencent.createInstance(appId, context);
		// A null helper, or a helper with no listener, skips the click report; this overload never
		// reports the outcome to the helper.
		if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick("qq");
		}
		params = new Bundle();
		// This overload uses req_type 5, while the title and summary overloads use 1; the local
		// image path is the only content.
		params.putInt("req_type", 5);
		params.putString("imageLocalUrl", imageLocalUrl);
		// The anonymous listener forwards each SDK callback one to one, and splits UiError into
		// its code, detail and message for the caller.
		tencent.shareToQQ(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onComplete(Object response) {
				listener.onComplete(response);
			}

			@Override
			public void onError(UiError error) {
				listener.onError(error.errorCode,error.errorDetail,error.errorMessage);
			}
		});
	}
	
	/**
	 * Shares a titled link with a local image; getShareListen is called on shareListenUtils
	 * without a null check, so callers must pass a non-null helper.
	 */
	public static void shareToQQ(Activity context, String appId, String title, 
			String summary, String targetUrl, String imageLocalUrl,
			final setOnShareToQzoneListener listener,
			final ShareListenUtils shareListenUtils) {
		
		tencent = Tencent.createInstance(appId, context);
		if(shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick("qq");
		}
		params = new Bundle();
		// Uses the same request type as the URL overloads, but the image goes under imageLocalUrl
		// as a local path rather than under imageUrl.
		params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageLocalUrl", imageLocalUrl);
		tencent.shareToQQ(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onComplete(Object response) {
				listener.onComplete(response);
			}

			@Override
			public void onError(UiError error) {
				listener.onError(error.errorCode,error.errorDetail,error.errorMessage);
			}
		});
	}
	
	/**
	 * 
	 * 分享图文到QQ
	 * @param context	“分享到QQ”功能入口在该Activity中
	 * @param appId	注册的appId
	 * @param title		分享标题
	 * @param summary	分享的内容摘要
	 * @param targetUrl	点击后跳转的链接
	 * @param imageUrl	分享图片的网络地址
	 * @param listener		监听
	 */
	public static void shareToQQ(final Activity context, final String appId, String title,
			String summary, String targetUrl, final ArrayList<String> imageUrl,
			final setOnShareToQzoneListener listener) {
		tencent = Tencent.createInstance(appId, context);
		// A newly built ShareListenUtils is used instead of a parameter, so a click is reported
		// only if that new object already returns a listener.
		ShareListenUtils shareListenUtils = new ShareListenUtils();
		if(shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick("qq");
		}
		params = new Bundle();
		params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", imageUrl);
		tencent.shareToQQ(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onComplete(Object response) {
				listener.onComplete(response);
			}

			@Override
			public void onError(UiError error) {
				listener.onError(error.errorCode,error.errorDetail,error.errorMessage);
			}
		});
	}
	
	/**
	 * Like the previous overload, but only the first image URL is sent, as a plain string, and
	 * success and failure are reported to the helper as well as the click.
	 */
	public static void shareToQQ(Activity context, String appId, String title,
			String summary, String targetUrl, ArrayList<String> imageUrl,
			final setOnShareToQzoneListener listener, final ShareListenUtils shareListenUtils) {
		tencent = Tencent.createInstance(appId, context);
		if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick("qq");
		}
		params = new Bundle();
		params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // At least one URL is required: an empty list makes get(0) throw
        // IndexOutOfBoundsException, and a null list throws NullPointerException, before the SDK
        // is called.
        params.putString("imageUrl", imageUrl.get(0));
        Log.e("SDFAWEFASDFA",">>>>>>>>>>>>>>>>>>>>>>>SDQWED:OK5"+imageUrl.get(0));
		tencent.shareToQQ(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onComplete(Object response) {
				// The helper hears the outcome, labelled qq, before the caller's listener does;
				// cancel goes only to the caller.
				if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
					shareListenUtils.getShareListen().onSuccess("qq");
				}
				listener.onComplete(response);
				
			}

			@Override
			public void onError(UiError error) {
				if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
					shareListenUtils.getShareListen().onFailed("qq",error.errorMessage);
				}
				listener.onError(error.errorCode,error.errorDetail,error.errorMessage);
			}
		});
	}
	
	/**
	 * 
	 * 分享图文到QZone
	 * @param context	“分享到QZone”功能入口在该Activity中
	 * @param appId	注册的appId
	 * @param title		分享标题
	 * @param summary	分享的内容摘要
	 * @param targetUrl	点击后跳转的链接
	 * @param imageUrl	分享图片的网络地址
	 * @param listener		监听
	 */
	public static void shareToQzone(final Activity context, String appId, String title, String summary,
			String targetUrl, ArrayList<String> imageUrl,
			final setOnShareToQzoneListener listener) {
		// QZone reports use the qzone string resource as their label, and on completion the
		// share_success text is logged before the listeners are notified.
		tencent = Tencent.createInstance(appId, context);
		// Declared final so the anonymous listener below can capture it for the success and
		// failure reports.
		final ShareListenUtils shareListenUtils = new ShareListenUtils();
		if(shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick(context.getString(R.string.qzone));
		}
		params = new Bundle();
		params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", imageUrl);
		tencent.shareToQzone(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onError(UiError error) {
				if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
					shareListenUtils.getShareListen().onFailed(context.getString(R.string.qzone),error.errorMessage);
				}
				listener.onError(error.errorCode,error.errorDetail,error.errorMessage);
			}

			@Override
			public void onComplete(Object response) {
				Log.e("qq",context.getString(R.string.share_success));
				if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
					shareListenUtils.getShareListen().onSuccess(context.getString(R.string.qzone));
				}
				listener.onComplete(response);
			}
		});
	}
	
	/**
	 * Same QZone flow as above, but the helper is supplied by the caller and may be null, since
	 * every use of it is guarded.
	 */
	public static void shareToQzone(final Activity context, String appId, String title, String summary,
			String targetUrl, ArrayList<String> imageUrl,
			final setOnShareToQzoneListener listener,final ShareListenUtils shareListenUtils) {
		tencent = Tencent.createInstance(appId, context);
		if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick(context.getString(R.string.qzone));
		}
		params = new Bundle();
		params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", imageUrl);
		tencent.shareToQzone(context, params, new IUiListener() {

			@Override
			public void onCancel() {
				listener.onCancel();
			}

			@Override
			public void onError(UiError error) {
				if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
					shareListenUtils.getShareListen().onFailed(context.getString(R.string.qzone),error.errorMessage);
				}
				listener.onError(error.errorCode,error.errorDetail,error.errorMessage);
			}

			@Override
			public void onComplete(Object response) {
				Log.e("qq",context.getString(R.string.share_success));
				if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
					shareListenUtils.getShareListen().onSuccess(context.getString(R.string.qzone));
				}
				listener.onComplete(response);
			}
		});
	}

	public interface setOnShareToQzoneListener {

		public void onCancel();
		
		public void onError(int errorCode,String errorDetail,String errorMessage);
		
		public void onComplete(Object response);
		
	}
}
