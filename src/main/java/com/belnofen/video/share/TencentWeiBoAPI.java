/*
 * Posts a text-and-image message to Tencent Weibo after getting an access token. sendWeiBoshare
 * stores the content, link, image and result listener in fields, reports the click, then calls
 * getToken. A saved token goes straight to onSuccess; otherwise TencentAuthUtils runs
 * authorization with this object as its callback. onSuccess posts through WeiboAPI with this
 * object as the HTTP callback, and onResult reports success or failure to both ShareListenUtils
 * and the TencentRequestListen. Because the request data lives in fields, one instance carries one
 * pending share at a time.
 */
package com.belnofen.video.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.belnofen.video.R;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * 描述：腾讯微博分享 <br/>
 */
public class TencentWeiBoAPI implements HttpCallback,TencentAuthUtils.TencentWeiboAuthListen {
	// 返回数据格式
	private final static String requestFormat = "json";
	private Context context;
	// 消息内容
	private String content;
	private String reference;
	private String endString;
	private AccountModel account;
	// 需要分享的图片
	private Bitmap bitmap;
	private String imageUrl;
	// 分享链接
	private String linkURL;
	private String APP_KEY;
	private String REDIRECT_URI;

	private TencentRequestListen listen;
	private TencentAuthUtils.TencentWeiboAuthListen authListen;
	
	private ShareListenUtils shareListenUtils;
	
	public TencentWeiBoAPI(Context context,String APP_KEY,String REDIRECT_URI) {
		this.context = context;
		this.APP_KEY = APP_KEY;
		this.REDIRECT_URI = REDIRECT_URI;
	}
	
	public TencentWeiBoAPI(Context context,String APP_KEY,String REDIRECT_URI,ShareListenUtils shareListenUtils) {
		this.context = context;
		this.APP_KEY = APP_KEY;
		this.REDIRECT_URI = REDIRECT_URI;
		this.shareListenUtils = shareListenUtils;
	}

	/**
	 * Plain string concatenation: content "abc" with linkURL "xyz" gives "abcxyz", and a null part
	 * becomes the text "null".
	 */
	private String getContent() {
		return content + linkURL;
	}

	protected void getToken(TencentAuthUtils.TencentWeiboAuthListen authListen) {
		this.authListen = authListen;
		// Read from the SDK's shared preferences under ACCESS_TOKEN; both null and empty mean that
		// authorization has to run.
		String token = Util.getSharePersistent(context, "ACCESS_TOKEN");
		if (token == null || "".equals(token)) {
			// The authorization callback is this object, so a granted token arrives at onSuccess
			// below.
			new TencentAuthUtils(context, APP_KEY, REDIRECT_URI, this).auth();
		} else {
			authListen.onSuccess(token);
		}
	}

	@Override
	public void onError() {
		// 授权失败 相应处理
		Toast.makeText(context, context.getString(R.string.authorize_fail), Toast.LENGTH_SHORT).show();
		// Passing null sends an authorization failure through the failure branch, so both
		// listeners are told, with an empty error message.
		onResult(null);
	}

	@Override
	public void onResult(Object object) {
		ModelResult result = (ModelResult) object;
		if (result != null && result.isSuccess()) {
			// 发表成功 相应处理
			if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
				shareListenUtils.getShareListen().onSuccess(context.getString(R.string.tencent_weibo));
			}
			// listen is set by sendWeiBoshare, so that method must run before any result arrives
			// or this call throws NullPointerException.
			listen.OnSuccessLinten(result);
		} else {
			// 发表失败 相应处理
			if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
				// A null result gives an empty message; otherwise the result's error text is used,
				// and a null error text becomes the text "null".
				shareListenUtils.getShareListen().onFailed(context.getString(R.string.tencent_weibo),result==null?"":""+result.getError_message());
			}
			listen.OnFailLinten(result);
		}
	}

	/**
	 * 腾讯微博分享接口
	 * 
	 * @param accessToken
	 */
	@Override
	public void onSuccess(String accessToken) {

		
		// 储存Token相关Model
		account = new AccountModel(accessToken);
		WeiboAPI weiboAPI = new WeiboAPI(account);

		// A non-empty imageUrl takes precedence over bitmap. The Bitmap overload clears imageUrl.
		if (imageUrl != null && !imageUrl.equals("")) {
			// Both branches pass this object as the HttpCallback, so the server's reply comes back
			// through onResult.
			weiboAPI.addPicUrl(context, getContent(), requestFormat, 0.0, 0.0, imageUrl, 0, 0, this, null, 4);
		} else {
			weiboAPI.addPic(context, getContent(), requestFormat, 0.0, 0.0, bitmap, 0, 0, this, null, 4);
		}
	}

	/**
	 * 腾讯微博分享
	 */

	public void sendWeiBoshare(final String content, final String linkURL, final Bitmap bitmap, TencentRequestListen listen) {
		this.content = content;
		this.linkURL = linkURL;
		this.bitmap = bitmap;
		// Fields outlive a call, so a URL left over from an earlier String-overload share would
		// otherwise be posted instead of this bitmap.
		this.imageUrl = null;
		this.listen = listen;
		if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick(context.getString(R.string.tencent_weibo));
		}
		getToken(this);
		
	}
	
	
	/**
	 * 腾讯微博分享
	 */
	public void sendWeiBoshare(final String content, final String linkURL,final String imgUrl, TencentRequestListen listen) {
		this.content = content;
		this.linkURL = linkURL;
		// bitmap keeps any earlier value and is only used if imgUrl is null or empty.
		this.imageUrl = imgUrl;
		this.listen = listen;
		if(shareListenUtils != null && shareListenUtils.getShareListen() != null){
			shareListenUtils.getShareListen().onClick(context.getString(R.string.tencent_weibo));
		}
		getToken(this);
		
	}

	/**
	 * 设置帐号前后缀字符串
	 * 
	 * @param reference
	 * @param endName
	 */
	public void setAccountString(String reference, String endName) {
		this.reference = reference;
		this.endString = endName;
	}

	public interface TencentRequestListen {
		public void OnSuccessLinten(ModelResult result);

		public void OnFailLinten(ModelResult result);
	}
}
