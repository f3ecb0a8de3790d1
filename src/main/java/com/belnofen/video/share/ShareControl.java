/*
 * Starts shares of text, links and images to the WeChat timeline, a WeChat chat, QQ, or a
 * multi-target news panel, all through one lazily created shared instance. getInstance must be
 * called first. It stores the context that several share methods cast to Activity, and it
 * refreshes the static title, image, content and URL from the login name and the first cached
 * share entry. Most share methods create a new ShareListenUtils, keep it in one shared field, and
 * give it callbacks that log through UmengLogUtil. The WeChat methods first load the image, save
 * it with Utils.saveBitmap into the share-photo cache folder, and pass the saved path to
 * WeChatAPI.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belnofen.video.Constants;
import com.belnofen.video.network.BasicsParams;
import com.belnofen.video.source.local.LocalDataSourceManager;
import com.belnofen.video.third.UmengLogUtil;
import com.belnofen.video.util.Utils;
import com.belnofen.video.util.imageLoad.ImageLoadListen;
import com.belnofen.video.util.imageLoad.ImageLoaderUtil;
import com.belnofen.video.view.AnyscHttpLoading;

import java.util.ArrayList;
import java.util.List;

public class ShareControl implements ShareListenUtils.ShareListen {

    private static final String TAG = ShareControl.class.getSimpleName();

    /**
     * Created on the first getInstance call; after that, it holds whatever context the latest
     * getInstance call passed.
     */
    private static ShareControl shareControl;

    /**
     * These values are static, so every caller shares them. setContext replaces title, image and
     * content with those of the first cached share entry when one exists.
     */
    public static String SHARE_TITLE = "每日赚点";
    public static String SHARE_LOGINNAME;
    public static String SHARE_IMAGE = "http://www.image-host.example/parameter/mrzd/icon/i.png";
    private static final String SHARE_URL_BASE = "http://www.invite-host.example/mrzd/invitation/share?account=";
    public static String SHARE_URL = SHARE_URL_BASE;
    public static String SHARE_CONTENT = "您有一个红包还没领哦！";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_ID";
    public static final String WECHAT_APP_KEY = "YOUR_WECHAT_APP_ID";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String TENCENT_APP_KEY = "";
    private static final SharePlatformsControl.PlatType[] platTypes = {SharePlatformsControl.PlatType.WECHAT, SharePlatformsControl.PlatType.QQ, SharePlatformsControl.PlatType.WECHAT_FRIEND};
    /**
     * Targets for the news panel: the three share targets plus a copy action.
     */
    private static final SharePlatformsControl.PlatType[] newsPressPlatTypes = {SharePlatformsControl.PlatType.WECHAT, SharePlatformsControl.PlatType.QQ, SharePlatformsControl.PlatType.WECHAT_FRIEND, SharePlatformsControl.PlatType.SHARE_COPY};

    private Context mContext;
    private List<String> imageUrl;
    private List<String> imageBitmap;
    private ShareListenUtils shareListenUtils;
    private SharePlatforms allPlatformsShare;

    private ShareControl() {
    }

    /**
     * Builds a SharePlatforms from the app keys and the invitation base URL and keeps it in
     * allPlatformsShare.
     */
    public void Init(Context context) {
        allPlatformsShare = new SharePlatforms(context, QQ_APP_KEY, WECHAT_APP_KEY, SINA_APP_KEY, "http://www.invite-host.example/mrzd/invitation/share?", TENCENT_APP_KEY);
    }

    /**
     * Each call rebinds the shared instance to the given context and, through setContext, may
     * change the text, image and URL that later shares send.
     */
    public static ShareControl getInstance(Context context) {

        if (shareControl == null) {
            shareControl = new ShareControl();
        }
        shareControl.setContext(context);
        return shareControl;
    }

    /**
     * Opens the news panel. Only clicks are logged, with the chosen platform; the success and
     * failure callbacks do nothing.
     */
    public void RecruitShareNewsPress(String title, String content, String url) {
        shareListenUtils = new ShareListenUtils();
        shareListenUtils.setShareListen(new ShareListenUtils.ShareListen() {
            @Override
            public void onSuccess(String type) {

            }

            @Override
            public void onFailed(String type, String msg) {

            }

            @Override
            public void onClick(String type) {
                UmengLogUtil.news_share_type_click(mContext, type);
            }
        });
        // ColumnWidth is static on SharePlatformsControl, so this value stays in effect for any
        // later panel as well. It is set before the panel is built and shown.
        SharePlatformsControl.ColumnWidth = 4;
        // Runs init with the activity and app keys before showing. The fourth show argument is
        // content followed by "&account=" and the login name, so content "x?id=5" with login "u1"
        // becomes "x?id=5&account=u1".
        SharePlatformsControl.getInstance(newsPressPlatTypes).init((Activity) mContext, QQ_APP_KEY, WECHAT_APP_KEY, SINA_APP_KEY,
                "http://www.invite-host.example/mrzd/invitation/share?", "");
        SharePlatformsControl.getInstance(newsPressPlatTypes).showShareNewsPressActivity(title, null, url, content + "&account=" + getLoginName(), shareListenUtils);

    }

    /**
     * Returns the wrapper made by the latest share method that creates one, or null if none has
     * run.
     */
    public ShareListenUtils getShareListenUtils() {
        return shareListenUtils;
    }

    /**
     * Shares to QQ with title as both the title and the summary, and the image URL as a one-item
     * list. No loading dialog is shown. Result logging sits in shareListenUtils, which is passed
     * along with the empty TencentQQAPI callback.
     */
    public void shareToQz(String title, String url, String imageUrl) {
        shareListenUtils = new ShareListenUtils();
        shareListenUtils.setShareListen(new ShareListenUtils.ShareListen() {
            @Override
            public void onSuccess(String platType) {
                UmengLogUtil.lead_share_result(mContext, "success");
            }

            @Override
            public void onFailed(String platType, String msg) {
                UmengLogUtil.lead_share_result(mContext, "fail");
            }

            @Override
            public void onClick(String type) {

            }
        });

        // A null imageUrl becomes a single null item in this list.
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add(imageUrl);

        TencentQQAPI.shareToQQ((Activity) mContext, QQ_APP_KEY, title, title, url, stringArrayList, new TencentQQAPI.setOnShareToQzoneListener() {
            @Override
            public void onComplete(Object response) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int errorCode, String errorDetail, String errorMessage) {

            }
        }, shareListenUtils);

    }

    /**
     * Holds the value set by the latest setContext call, and is null until getInstance has run.
     */
    public String getLoginName() {
        return SHARE_LOGINNAME;
    }

    /**
     * The loading dialog is dismissed by the success or failure callback, or when the image fails
     * to load. If the save returns an empty path, no share starts and nothing dismisses the
     * dialog. The shared text is title, content and URL joined with no separator.
     */
    public void shareToWechat() {
        AnyscHttpLoading.showLoadingDialog(mContext, "正在打开...");

        shareListenUtils = new ShareListenUtils();
        shareListenUtils.setShareListen(new ShareListenUtils.ShareListen() {
            @Override
            public void onSuccess(String platType) {
                UmengLogUtil.lead_share_result(mContext, "success");
                AnyscHttpLoading.dismissLoadingDialog();
            }

            @Override
            public void onFailed(String platType, String msg) {
                UmengLogUtil.lead_share_result(mContext, "fail");
                AnyscHttpLoading.dismissLoadingDialog();
            }

            @Override
            public void onClick(String type) {

            }
        });


        // SHARE_IMAGE is read now, but SHARE_TITLE, SHARE_CONTENT and SHARE_URL are read only when
        // the save callback runs, so a getInstance call in between can mix old and new values.
        ImageLoaderUtil.getInstance(mContext).loadImage(SHARE_IMAGE, new ImageLoadListen() {
            @Override
            public void onComplete(String imageUri, Bitmap loadedImage) {
                // If the completed load gives a null bitmap, nothing is shared and the dialog
                // stays open.
                if (loadedImage != null) {
                    Utils.saveBitmap(loadedImage, imageUri, Constants.FILE_SHAREPHOTO_CACHE_PATH, new Utils.BimapCallBack() {
                        @Override
                        public void StringCallback(String url) {
                            if (!TextUtils.isEmpty(url))
                                new WeChatAPI(mContext, WECHAT_APP_KEY).shareToFriendsLine(SHARE_TITLE + SHARE_CONTENT + SHARE_URL, url, shareListenUtils);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String imageUri, Throwable t) {
                AnyscHttpLoading.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends to a single WeChat chat. The text is content directly followed by urls, so "Hi" and
     * "/p" give "Hi/p", and the image is the saved copy of imageurl. The dialog closes on success,
     * failure or image-load failure.
     */
    public void shareToWechatFriend(String imageurl, String urls, String content) {
        AnyscHttpLoading.showLoadingDialog(mContext, "正在打开...");

        shareListenUtils = new ShareListenUtils();
        shareListenUtils.setShareListen(new ShareListenUtils.ShareListen() {
            @Override
            public void onSuccess(String platType) {
                UmengLogUtil.lead_share_result(mContext, "success");
                AnyscHttpLoading.dismissLoadingDialog();
            }

            @Override
            public void onFailed(String platType, String msg) {
                UmengLogUtil.lead_share_result(mContext, "fail");
                AnyscHttpLoading.dismissLoadingDialog();
            }

            @Override
            public void onClick(String type) {

            }
        });


        ImageLoaderUtil.getInstance(mContext).loadImage(imageurl, new ImageLoadListen() {
            @Override
            public void onComplete(String imageUri, Bitmap loadedImage) {
                if (loadedImage != null) {
                    Utils.saveBitmap(loadedImage, imageUri, Constants.FILE_SHAREPHOTO_CACHE_PATH, new Utils.BimapCallBack() {
                        @Override
                        public void StringCallback(String url) {
                            if (!TextUtils.isEmpty(url))
                                new WeChatAPI(mContext, WECHAT_APP_KEY).shareToFriend( content + urls, url, shareListenUtils);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String imageUri, Throwable t) {
                AnyscHttpLoading.dismissLoadingDialog();
            }
        });
    }

    /**
     * type must not be null, since equals is called on it. Only the three exact codes below act,
     * and each needs all three strings non-empty; any other input does nothing.
     */
    public void shareType(String type, String imageurl, String urls, String content) {
        Log.e("HomeWindowUtils", "shareType" + type + "::image:" + imageurl + ":utl:" + urls + ":content:" + content);
        if (type.equals("wxquan")) {
            if (!TextUtils.isEmpty(imageurl) && !TextUtils.isEmpty(urls) && !TextUtils.isEmpty(content))
                shareToWechat(imageurl, urls, content);
        } else if (type.equals("wx")) {
            if (!TextUtils.isEmpty(imageurl) && !TextUtils.isEmpty(urls) && !TextUtils.isEmpty(content))
                shareToWechatFriend(imageurl, urls, content);
        } else if (type.equals("qq")) {
            // For the QQ code, content becomes the title and imageurl goes into the image list.
            if (!TextUtils.isEmpty(imageurl) && !TextUtils.isEmpty(urls) && !TextUtils.isEmpty(content))
                shareToQz(content, urls, imageurl);
        }
    }


    /**
     * Runs when the singleton itself is used as the ShareListen. It closes any loading dialog and
     * logs the content-share result.
     */
    @Override
    public void onSuccess(String type) {
        AnyscHttpLoading.dismissLoadingDialog();
        UmengLogUtil.share_content_result(mContext, "success");
    }

    @Override
    public void onFailed(String type, String msg) {
        AnyscHttpLoading.dismissLoadingDialog();
        UmengLogUtil.share_content_result(mContext, "fail");
    }

    /**
     * Logs which platform was tapped.
     */
    @Override
    public void onClick(String type) {
        UmengLogUtil.share_content_click(mContext, type);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
            }
        }
    };

    /**
     * Shares to the WeChat timeline using the caller's data. The text is content plus urls with no
     * separator, and the image is the saved copy of imageurl. A null bitmap or an empty saved path
     * leaves the dialog open.
     */
    public void shareToWechat(String imageurl, String urls, String content) {
        AnyscHttpLoading.showLoadingDialog(mContext, "正在打开...");

        shareListenUtils = new ShareListenUtils();
        shareListenUtils.setShareListen(new ShareListenUtils.ShareListen() {
            @Override
            public void onSuccess(String platType) {
                UmengLogUtil.lead_share_result(mContext, "success");
                AnyscHttpLoading.dismissLoadingDialog();
            }

            @Override
            public void onFailed(String platType, String msg) {
                UmengLogUtil.lead_share_result(mContext, "fail");
                AnyscHttpLoading.dismissLoadingDialog();
            }

            @Override
            public void onClick(String type) {

            }
        });


        ImageLoaderUtil.getInstance(mContext).loadImage(imageurl, new ImageLoadListen() {
            @Override
            public void onComplete(String imageUri, Bitmap loadedImage) {
                Log.e("ShareControl", "imageuri:" + imageUri);
                if (loadedImage != null) {
                    Log.e("ShareControl", "loadedImage:" + loadedImage);
                    Utils.saveBitmap(loadedImage, imageUri, Constants.FILE_SHAREPHOTO_CACHE_PATH, new Utils.BimapCallBack() {
                        @Override
                        public void StringCallback(String url) {
                            if (!TextUtils.isEmpty(url))
                                new WeChatAPI(mContext, WECHAT_APP_KEY).shareToFriendsLine(content + urls, url, shareListenUtils);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String imageUri, Throwable t) {
                AnyscHttpLoading.dismissLoadingDialog();
            }
        });
    }

    /**
     * Shares to the timeline using the static defaults and the caller's wrapper. No dialog is
     * shown, the shareListenUtils field is left unchanged, and a failed image load reports
     * nothing.
     */
    public void shareToWechat(ShareListenUtils shareListenUtil) {


        ImageLoaderUtil.getInstance(mContext).loadImage(SHARE_IMAGE, new ImageLoadListen() {
            @Override
            public void onComplete(String imageUri, Bitmap loadedImage) {
                if (loadedImage != null) {
                    Utils.saveBitmap(loadedImage, imageUri, Constants.FILE_SHAREPHOTO_CACHE_PATH, new Utils.BimapCallBack() {
                        @Override
                        public void StringCallback(String url) {
                            if (!TextUtils.isEmpty(url))
                                new WeChatAPI(mContext, WECHAT_APP_KEY).shareToFriendsLine(SHARE_TITLE + SHARE_CONTENT + SHARE_URL, url, shareListenUtil);
                        }
                    });
                }
            }

            @Override
            public void onFailed(String imageUri, Throwable t) {

            }
        });
    }


    public interface ShareListen {
        void onComplete();

        void onError();
    }

    public interface SignBounsCallBack {
        void OnSuccess(String type);

        void OnClick(String type);
    }

    private SignBounsCallBack signBounsCallBack;


    /**
     * Runs on every getInstance call. The URL is rebuilt each time with the current login name,
     * from the cached entry or else from the default, so the login name is never appended twice.
     */
    private void setContext(Context context) {
        mContext = context;
        SHARE_LOGINNAME = BasicsParams.getInstance(mContext).getLoginName();
        SHARE_URL = SHARE_URL_BASE + SHARE_LOGINNAME;
        // The callback may run after this method returns; until it does, shares use the defaults
        // or values from an earlier call. Each getInstance call adds a new subscription.
        LocalDataSourceManager.getOtherLocalDataSource().getShareList().subscribe(localShareInfo -> {
            // Only the first entry is used. A null or empty list keeps the base-plus-login URL and
            // leaves title, image and content as they already were.
            if (localShareInfo != null && !localShareInfo.isEmpty()) {
                // The entry URL gets the login name appended, so a URL ending in "account=" with
                // login "u1" ends in "account=u1".
                SHARE_URL = localShareInfo.get(0).getUrl() + SHARE_LOGINNAME;
                SHARE_TITLE = localShareInfo.get(0).getTitle();
                SHARE_IMAGE = localShareInfo.get(0).getIcon();
                SHARE_CONTENT = localShareInfo.get(0).getContent();
            }
        });

    }

}
