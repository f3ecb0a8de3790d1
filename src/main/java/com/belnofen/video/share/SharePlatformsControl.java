/*
 * Keeps one shared instance holding the platform keys, an Activity and the list of platform types,
 * and uses them to open either a share dialog or a separate share Activity. Callers set platTypes
 * through getInstance(PlatType[]) or setPlatTypes, and set the keys and Activity through init,
 * before any show method runs; the show methods read those fields at call time. initSharePlats
 * turns platTypes into grid entries in array order, and SharePlatforms calls it both to fill the
 * grid and to map clicks back to platforms.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnofen.video.R;
import com.belnofen.video.activity.ShowShareVideoPressActivity;

import java.util.ArrayList;
import java.util.List;

public class SharePlatformsControl {
    /**
     * SHARE_COPY gets a grid entry in initSharePlats, but SharePlatforms.onItemClick has no case
     * for it.
     */
    public enum PlatType {
        QQ, QZONE, WECHAT, WECHAT_FRIEND, SINA, TENCENT_WEIBO, SHARE_COPY;
    }
    private String QQ_KEY;
    private String WECHAT_KEY;
    private String SINA_KEY;
    private String REDIRECT_URI;
    private String TENCENTWEIBO_KEY;
    /**
     * The single shared instance, created on first getInstance call.
     */
    private static SharePlatformsControl sharePlatformsControl;
    /**
     * SharePlatforms passes this to setColumnWidth on each grid it builds; it is public and
     * mutable, so a change applies to the next grid.
     */
    public static int ColumnWidth = 4;
    private Activity activity;
    private SinaWeiBoAPI sinaWeiBoAPI;
    private PlatType[] platTypes;
    private ShareListenUtils shareListenUtils;

    public ShareListenUtils getShareListenUtils() {
        return shareListenUtils;
    }

    private SharePlatformsControl() {

    }

    private SharePlatformsControl(String QQ_KEY, String WECHAT_KEY, String SINA_KEY, String REDIRECT_URI, String TENCENTWEIBO_KEY) {
        this.QQ_KEY = QQ_KEY;
        this.WECHAT_KEY = WECHAT_KEY;
        this.SINA_KEY = SINA_KEY;
        this.REDIRECT_URI = REDIRECT_URI;
        this.TENCENTWEIBO_KEY = TENCENTWEIBO_KEY;
    }

    /**
     * Creates the instance on first use and otherwise returns it as is; unlike the overload, it
     * keeps platTypes from an earlier call.
     */
    public static SharePlatformsControl getInstance() {
        if (sharePlatformsControl == null) {
            sharePlatformsControl = new SharePlatformsControl();
        }
        return sharePlatformsControl;
    }

    /**
     * Replaces platTypes on every call, even when the instance already existed, so the last array
     * passed decides every later grid. A null array gives an empty grid.
     */
    public static SharePlatformsControl getInstance(PlatType[] sharePlats) {
        if (sharePlatformsControl == null) {
            sharePlatformsControl = new SharePlatformsControl();
        }
        sharePlatformsControl.setPlatTypes(sharePlats);
        return sharePlatformsControl;
    }

    public SinaWeiBoAPI getSinaWeiBoAPI() {
        return sinaWeiBoAPI;
    }

    /**
     * Must run before the show methods: they use activity for the Intent or dialog and pass these
     * keys on, and without init the keys are null. Because the instance is shared, it holds the
     * Activity from the latest call.
     */
    public void init(Activity context, String QQ_KEY, String WECHAT_KEY, String SINA_KEY, String REDIRECT_URI, String TENCENTWEIBO_KEY) {
        this.activity = context;
        this.QQ_KEY = QQ_KEY;
        this.WECHAT_KEY = WECHAT_KEY;
        this.SINA_KEY = SINA_KEY;
        this.REDIRECT_URI = REDIRECT_URI;
        this.TENCENTWEIBO_KEY = TENCENTWEIBO_KEY;
    }

    /**
     * Builds a new list on each call, one bean per array entry in array order; a type listed twice
     * appears twice. Example: {SINA, QQ} puts Sina Weibo at position 0 and QQ at position 1, and
     * onItemClick maps a click back by that same index.
     */
    public List<PlatformsBean> initSharePlats(Context c) {
        List<PlatformsBean> list = new ArrayList<PlatformsBean>();
        if (platTypes != null) {
            for (PlatType p : platTypes) {
                switch (p) {
                    case QQ:
                        list.add(new PlatformsBean(c.getString(R.string.qq), R.drawable.selector_qq, PlatType.QQ));
                        break;
                    case QZONE:
                        list.add(new PlatformsBean(c.getString(R.string.qzone), R.drawable.selector_qzone, PlatType.QZONE));
                        break;
                    case WECHAT:
                        list.add(new PlatformsBean(c.getString(R.string.wechat), R.drawable.selector_wechat, PlatType.WECHAT));
                        break;
                    case WECHAT_FRIEND:
                        list.add(new PlatformsBean(c.getString(R.string.wechat_friend), R.drawable.selector_wechatmoments, PlatType.WECHAT_FRIEND));
                        break;
                    case SINA:
                        list.add(new PlatformsBean(c.getString(R.string.sina_weibo), R.drawable.selector_sinaweibo, PlatType.SINA));
                        break;
                    case TENCENT_WEIBO:
                        list.add(new PlatformsBean(c.getString(R.string.tencent_weibo), R.drawable.selector_tencentweibo, PlatType.TENCENT_WEIBO));
                        break;
                    case SHARE_COPY:
                        list.add(new PlatformsBean(c.getString(R.string.share_copy), R.mipmap.mz_home_share_newspress_copy, PlatType.SHARE_COPY));
                        break;
                    default:
                        break;
                }
            }
        }
        return list;
    }

    public void setPlatTypes(PlatType[] platTypes) {
        this.platTypes = platTypes;
    }

    /**
     * Starts ShowShareVideoPressActivity with the keys and content as string extras under the
     * names below. The listener is not put in the extras; it is stored on the singleton for
     * getShareListenUtils, and a later call replaces it.
     */
    public void showShareActivity(final String shareContent, final String imagePath, final String imageUrl, final String linkUrl, ShareListenUtils shareListenUtils) {
        Intent intent = new Intent(activity, ShowShareVideoPressActivity.class);
        intent.putExtra("QQ_KEY", QQ_KEY);
        intent.putExtra("WECHAT_KEY", WECHAT_KEY);
        intent.putExtra("SINA_KEY", SINA_KEY);
        intent.putExtra("REDIRECT_URI", REDIRECT_URI);
        intent.putExtra("TENCENTWEIBO_KEY", TENCENTWEIBO_KEY);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("linkUrl", linkUrl);
        this.shareListenUtils = shareListenUtils;
        activity.startActivity(intent);
    }

    /**
     * 显示分享平台选择的dialog，且分享统一接口
     */
    public void showShareDialog(final String shareContent, final String imagePath, final String imageUrl, final String linkUrl) {
        // Each call builds a new SharePlatforms with the keys from init. Its SinaWeiBoAPI is kept,
        // so getSinaWeiBoAPI returns the one from the latest dialog.
        SharePlatforms share = new SharePlatforms(activity, QQ_KEY, WECHAT_KEY, SINA_KEY, REDIRECT_URI, TENCENTWEIBO_KEY);
        sinaWeiBoAPI = share.getSinaWeiBoAPI();
        share.ShowShareDialog(shareContent, imagePath, imageUrl, linkUrl);
    }

    /**
     * Uses the same extras and target Activity as showShareActivity, and also replaces the stored
     * listener.
     */
    public void showShareNewsPressActivity(final String shareContent, final String imagePath, final String imageUrl, final String linkUrl,ShareListenUtils shareListenUtils) {
        Intent intent = new Intent(activity, ShowShareVideoPressActivity.class);
        intent.putExtra("QQ_KEY", QQ_KEY);
        intent.putExtra("WECHAT_KEY", WECHAT_KEY);
        intent.putExtra("SINA_KEY", SINA_KEY);
        intent.putExtra("REDIRECT_URI", REDIRECT_URI);
        intent.putExtra("TENCENTWEIBO_KEY", TENCENTWEIBO_KEY);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("linkUrl", linkUrl);
        this.shareListenUtils = shareListenUtils;
        activity.startActivity(intent);
    }
}
