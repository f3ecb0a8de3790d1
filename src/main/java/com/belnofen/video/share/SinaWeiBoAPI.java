/*
 * Posts a Weibo status with a picture, getting the access token first. sendAsyncShare stores the
 * text, link, picture and result listener, tells the share listener about the click and asks
 * SinaTokenKeepUtil for a token with this object as callback. onSuccess then sends an asynchronous
 * POST to the image-URL endpoint or the file-upload endpoint, and onError reports authorization
 * failure. handleCallBack must receive the host Activity's result so the SSO flow can call back.
 */
package com.belnofen.video.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.belnofen.video.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class SinaWeiBoAPI implements SinaTokenKeepUtil.SinaAuthListener {
    /**
     * HTTP method names passed to AsyncWeiboRunner.
     */
    protected static final String HTTPMETHOD_POST = "POST";
    protected static final String HTTPMETHOD_GET = "GET";
    protected static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String API_UPLOAD_URL = "https://api.weibo.com/2/statuses/upload.json";
    private static final String API_UPLOAD_URL_NET = "https://api.weibo.com/2/statuses/upload_url_text.json";
    /**
     * With a null key, sendAsyncShare requests no token, so nothing is sent.
     */
    private String APP_KEY = null;
    private Oauth2AccessToken mAccessToken;
    private Context mContext;
    private String reference, account;
    private SinaTokenKeepUtil sinaTokenKeepUtil;
    private ShareListenUtils shareListenUtils;
    /**
     * Share data kept between sendAsyncShare and the token callback, and overwritten by the next
     * sendAsyncShare call.
     */
    private String linkURL, content, imageUrl;
    private Bitmap bitmap;
    private RequestListener listener;

    /**
     * Without a ShareListenUtils, only the RequestListener given to sendAsyncShare hears the
     * results.
     */
    public SinaWeiBoAPI(Context context, String appKey) {
        APP_KEY = appKey;
        mContext = context;
        sinaTokenKeepUtil = new SinaTokenKeepUtil(context, appKey);
    }

    public SinaWeiBoAPI(Context context, String appKey, ShareListenUtils shareListenUtils) {
        APP_KEY = appKey;
        mContext = context;
        this.shareListenUtils = shareListenUtils;
        sinaTokenKeepUtil = new SinaTokenKeepUtil(context, appKey);
    }

    /**
     * 构建分享参数
     *
     * @param content
     * @param linkURL
     */
    private WeiboParameters buildUpdateParams(String content, String linkURL) {
        // The status text is content followed directly by linkURL, and the token from the latest
        // onSuccess is attached as access_token.
        WeiboParameters params = new WeiboParameters(APP_KEY);
        params.put("status", getShareString(content, linkURL));
        params.put(KEY_ACCESS_TOKEN, mAccessToken.getToken());
        return params;
    }

    private void disPlay(String msg) {
        if (mContext != null)
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理SSO授权回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleCallBack(int requestCode, int resultCode, Intent data) {
        // Does nothing when the intent data is null.
        SsoHandler mSsoHandler = sinaTokenKeepUtil.getSsoHandler();
        if (mSsoHandler != null && data != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onError() {
        // Authorization failure shows a toast and is reported to both listeners.
        disPlay(mContext.getString(R.string.authorize_fail));
        if (shareListenUtils != null && shareListenUtils.getShareListen() != null)
            shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.sina_weibo), mContext.getString(R.string.authorize_fail));
        if (listener != null)
            listener.onWeiboException(new WeiboException(mContext.getString(R.string.authorize_fail)));
    }

    @Override
    public void onSuccess(Oauth2AccessToken mAccessToken) {
        Log.e("", "onSuccess");
        this.mAccessToken = mAccessToken;
        WeiboParameters params = buildUpdateParams(content, linkURL);
        // A non-empty imageUrl takes priority over the bitmap. A bitmap share clears it.
        if (imageUrl != null && !imageUrl.equals("")) {
            params.put("url", imageUrl);
            AsyncWeiboRunner runner = new AsyncWeiboRunner(mContext);
            runner.requestAsync(API_UPLOAD_URL_NET, params, HTTPMETHOD_POST, new RequestListener() {

                @Override
                public void onWeiboException(WeiboException exception) {
                    if (shareListenUtils != null && shareListenUtils.getShareListen() != null)
                        shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.sina_weibo), exception.getMessage());
                    listener.onWeiboException(exception);
                }

                @Override
                public void onComplete(String response) {
                    if (shareListenUtils != null && shareListenUtils.getShareListen() != null)
                        shareListenUtils.getShareListen().onSuccess(mContext.getString(R.string.sina_weibo));
                    listener.onComplete(response);
                }
            });

        } else {
            // The Bitmap object itself is put as the pic parameter for the runner to send.
            params.put("pic", bitmap);
            AsyncWeiboRunner runner = new AsyncWeiboRunner(mContext);
            runner.requestAsync(API_UPLOAD_URL, params, HTTPMETHOD_POST, listener);
        }
    }

    /**
     * @param content  分享内容
     * @param linkURL  分享超链接
     * @param bitmap   分享图片
     * @param listener 请求回调
     */
    public void sendAsyncShare(String content, String linkURL, Bitmap bitmap, RequestListener listener) {
        this.content = content;
        this.linkURL = linkURL;
        this.bitmap = bitmap;
        this.imageUrl = null;
        this.listener = listener;
        if (shareListenUtils != null && shareListenUtils.getShareListen() != null)
            shareListenUtils.getShareListen().onClick(mContext.getString(R.string.sina_weibo));
        if (APP_KEY != null)
            sinaTokenKeepUtil.getSinaWBToken(mContext, this);
    }

    /**
     * Does not clear the stored bitmap, so a null or empty imageUrl sends the bitmap from an
     * earlier call, or null if there was none.
     */
    public void sendAsyncShare(String content, String linkURL, String imageUrl, RequestListener listener) {
        this.content = content;
        this.linkURL = linkURL;
        this.imageUrl = imageUrl;
        this.listener = listener;
        if (shareListenUtils != null && shareListenUtils.getShareListen() != null)
            shareListenUtils.getShareListen().onClick(mContext.getString(R.string.sina_weibo));
        if (APP_KEY != null)
            sinaTokenKeepUtil.getSinaWBToken(mContext, this);
    }

    public void setAccountString(String reference, String account) {
        this.reference = reference;
        this.account = account;
    }
    /**
     * Plain concatenation with no separator: content "Hi " and link "abc" give "Hi abc", and a
     * null part appears as the text null.
     */
    private String getShareString(String content, String linkURL) {
        return content+linkURL;
    }
}
