/*
 * Shows a grid of share platforms, either in a dialog or in a view supplied by
 * SharePlatformsUtils, and sends text, a link and one image to QQ, Qzone, Sina Weibo, Tencent
 * Weibo or WeChat. The show methods and share() store the content in fields, and every later send
 * reads those fields, so the content from the last call is what gets sent. A grid click sends to
 * one platform and reports the result in a toast. share() starts a chain instead, in which each
 * platform's callback starts the next one whether it succeeded or failed: Sina Weibo, then Tencent
 * Weibo, then Qzone, then WeChat, which passes no listener and ends the chain.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.belnofen.video.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.weibo.sdk.android.model.ModelResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One object listens for all three SDKs, so each callback is told apart only by which method is
 * called, and isShareAll decides whether that callback toasts or moves the chain on.
 */
public class SharePlatforms implements AdapterView.OnItemClickListener, TencentQQAPI.setOnShareToQzoneListener,
        TencentWeiBoAPI.TencentRequestListen, RequestListener {
    /**
     * Passed to WeChat as a fixed argument for both WeChat targets.
     */
    public static final String ALLPLATFORMS = "allPlatforms";
    private SharePlatformsUtils.cancelListen listen;
    private int width;
    private int height;
    /**
     * True when a non-empty imageUrl was given, so sends use the URL; false means sends use the
     * bitmap or the imagePath. It is set only by the show methods and by share()'s local-image
     * branch.
     */
    private boolean shareToNet = true;
    private String imagePath;
    private String shareText;
    private Context context;
    private String QQ_KEY;
    private WeChatAPI weChatAPI;
    private SinaWeiBoAPI sinaWeiBoAPI;
    private TencentWeiBoAPI tencentWeiBoAPI;
    private String imageUrl;
    private String linkUrl;
    private SharePlatformsDialog dialog;
    /**
     * Decoded from imagePath only when there is no URL; otherwise it keeps whatever an earlier
     * call left.
     */
    private Bitmap bitmap;
    private ArrayList<String> imageList;
    /**
     * share() sets this to true and onItemClick sets it to false; nothing else resets it, so after
     * a chain ends it stays true until the next grid click.
     */
    private boolean isShareAll = false;
    private SharePlatformsUtils sharePlatformsUtils;

    /**
     * Builds one API object per platform with its key. QQ gets no object; its key is kept and
     * passed to the static TencentQQAPI calls on each send.
     */
    public SharePlatforms(Context context, String QQ_KEY, String WECHAT_KEY, String SINA_KEY, String REDIRECT_URI,
            String TENCENTWEIBO_KEY) {
        this.context = context;
        this.QQ_KEY = QQ_KEY;
        weChatAPI = new WeChatAPI(context, WECHAT_KEY);
        sinaWeiBoAPI = new SinaWeiBoAPI(context, SINA_KEY);
        tencentWeiBoAPI = new TencentWeiBoAPI(context, TENCENTWEIBO_KEY, REDIRECT_URI);
        sharePlatformsUtils = SharePlatformsUtils.getInstance(context);
    }

    /**
     * Tencent Weibo failure. In the chain, Qzone still comes next, so one failed platform does not
     * stop the others.
     */
    @Override
    public void OnFailLinten(ModelResult result) {
        if (isShareAll)
            shareToQQ(1);
        else
            displayToast(context.getString(R.string.share_fail));
    }

    /**
     * A success takes the same path as a failure in the chain; only the toast differs.
     */
    @Override
    public void OnSuccessLinten(ModelResult result) {
        if (isShareAll)
            shareToQQ(1);
        else
            displayToast(context.getString(R.string.share_success));
    }

    /**
     * Stores the content, picks URL or local image, then builds and shows the dialog. show() must
     * come before the grid lookup, because the dialog finds its views in onCreate and its getters
     * return null until then. The share-all click starts the chain with the values captured here
     * but leaves the dialog open.
     */
    public void ShowShareDialog(final String shareContent, final String imagePath, final String imageUrl, final String linkUrl) {
        this.imagePath = imagePath;
        this.shareText = shareContent;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        // Example: imageUrl "" with imagePath set gives shareToNet false, so Sina and Tencent
        // Weibo get the decoded bitmap and QQ gets the path.
        if ((imageUrl != null) && !imageUrl.equals("")) {
            shareToNet = true;
        } else {
            shareToNet = false;
            // The toast appears only if decodeFile throws; a null result is stored in bitmap and
            // sent on unchanged.
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
        dialog = new SharePlatformsDialog(context, R.style.share_dialogtheme);
        dialog.show();
        GridView share_dialog_gridView = dialog.getshare_dialog_gridView();
        share_dialog_gridView.setColumnWidth(SharePlatformsControl.ColumnWidth);
        // The adapter list comes from SharePlatformsControl's current platTypes. onItemClick
        // rebuilds the same list to map a position back to a platform, so platTypes must not
        // change while the grid is shown.
        ShareAdapter adapter = new ShareAdapter(context, SharePlatformsControl.getInstance().initSharePlats(context));
        share_dialog_gridView.setAdapter(adapter);
        share_dialog_gridView.setOnItemClickListener(this);
        dialog.setCancelable(true);
        dialog.getshare_dialog_shareall().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share(shareContent, imagePath, imageUrl, linkUrl);
            }
        });
    }

    /**
     * Does the same setup as ShowShareDialog, but for a view taken from SharePlatformsUtils.
     * listen is kept so disMissDialog can tell the host to close the view. Unlike the dialog
     * version, the share-all click also closes the view right after it starts the chain.
     */
    public View ShowShareDialogView(SharePlatformsUtils.cancelListen listen, final String shareContent, final String imagePath, final String imageUrl,
            final String linkUrl) {
        this.listen = listen;
        this.imagePath = imagePath;
        this.shareText = shareContent;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        View view = sharePlatformsUtils.getDialogView(listen);
        if ((imageUrl != null) && !imageUrl.equals("")) {
            shareToNet = true;
        } else {
            shareToNet = false;
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
        GridView share_dialog_gridView = sharePlatformsUtils.getshare_dialog_gridView();
        share_dialog_gridView.setColumnWidth(SharePlatformsControl.ColumnWidth);
        ShareAdapter adapter = new ShareAdapter(context, SharePlatformsControl.getInstance().initSharePlats(context));
        share_dialog_gridView.setAdapter(adapter);
        share_dialog_gridView.setOnItemClickListener(this);
        sharePlatformsUtils.getshare_dialog_shareall().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                share(shareContent, imagePath, imageUrl, linkUrl);
                disMissDialog();
            }
        });
        return view;
    }

    /**
     * sharePlatformsUtils is set in the constructor, so the field fallback is reached only if
     * getInstance returned null. width and height are never assigned in this class, so that
     * fallback reads 0, and the same holds for getWidth.
     */
    public int getHeight() {
        if (sharePlatformsUtils != null) {
            return sharePlatformsUtils.getDialogView_height();
        } else {
            return height;
        }
    }

    public SinaWeiBoAPI getSinaWeiBoAPI() {
        return sinaWeiBoAPI;
    }

    public int getWidth() {
        if (sharePlatformsUtils != null) {
            return sharePlatformsUtils.getDialogView_Width();
        } else {
            return width;
        }
    }

    /**
     * This comes from the QQ/Qzone listener. In the chain, Qzone is followed by WeChat, so cancel,
     * error and completion all move on to WeChat type 1.
     */
    @Override
    public void onCancel() {
        if (isShareAll)
            shareToWechat(1);
        else
            displayToast(context.getString(R.string.share_cancel));
    }

    @Override
    public void onComplete(Object response) {
        if (isShareAll)
            shareToWechat(1);
        else
            displayToast(context.getString(R.string.share_success));
    }

    /**
     * Sina Weibo completion. This and onWeiboException both move the chain on to Tencent Weibo.
     */
    @Override
    public void onComplete(String response) {
        if (isShareAll)
            shareToTencentWeibo();
        else
            displayToast(context.getString(R.string.share_success));
    }

    @Override
    public void onError(int errorCode, String errorDetail, String errorMessage) {
        if (isShareAll)
            shareToWechat(1);
        else
            displayToast(context.getString(R.string.share_fail));
    }

    /**
     * The method ends with disMissDialog, so the dialog or host view closes as soon as a send
     * starts, not when its result arrives. SHARE_COPY, and any type without a case, only closes
     * it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<PlatformsBean> list = SharePlatformsControl.getInstance().initSharePlats(context);
        SharePlatformsControl.PlatType shareType = list.get(position).getPlatType();
        // A single share, so its result toasts instead of going on with an earlier share-all chain.
        isShareAll = false;
        switch (shareType) {
            // QQ passes 2; any value other than 1 targets QQ rather than Qzone.
            case QQ:
                shareToQQ(2);
                break;
            case QZONE:
                shareToQQ(1);
                break;
            case SINA:
                shareToSina();
                break;
            case TENCENT_WEIBO:
                shareToTencentWeibo();
                break;
            case WECHAT:
                shareToWechat(1);
                break;
            case WECHAT_FRIEND:
                shareToWechat(2);
                break;

            default:
                break;
        }
        disMissDialog();
    }

    /**
     * Logs the message, then in the chain moves on to Tencent Weibo just as a success would.
     */
    @Override
    public void onWeiboException(WeiboException exception) {
        Log.e("WeiboException", exception.getMessage());
        if (isShareAll)
            shareToTencentWeibo();
        else
            displayToast(context.getString(R.string.share_fail));
    }

    /**
     * Starts the share-all chain at Sina Weibo; the later steps come from callbacks. It stores the
     * content again because those steps read fields, not these parameters. The URL branch leaves
     * shareToNet as it was, so later steps follow the value set by the last show method.
     */
    public void share(String shareContent, final String imagePath, final String imageUrl, final String linkUrl) {
        isShareAll = true;
        this.imagePath = imagePath;
        this.shareText = shareContent;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        if (!(imageUrl == null) && !"".equals(imageUrl))
            sinaWeiBoAPI.sendAsyncShare(shareContent, linkUrl, imageUrl, SharePlatforms.this);
        else {
            shareToNet = false;
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
            sinaWeiBoAPI.sendAsyncShare(shareContent, linkUrl, bitmap, SharePlatforms.this);
        }
    }

    /**
     * Covers both display modes: it dismisses the dialog if one was built and notifies listen if a
     * host view supplied one. Either may be null.
     */
    private void disMissDialog() {
        if (dialog != null)
            dialog.dismiss();
        if (listen != null) {
            listen.onCancelListen();
        }
    }

    private void displayToast(final String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * type 1 shares to Qzone and any other value shares to QQ. context must be an Activity, or the
     * cast throws ClassCastException. The single image is the URL when shareToNet is set, and the
     * local path otherwise.
     */
    private void shareToQQ(int type) {
        // A fresh one-element list is made on each call, so entries from earlier sends do not pile
        // up.
        imageList = new ArrayList<String>();
        if (shareToNet)
            imageList.add(imageUrl);
        else
            imageList.add(imagePath);
        if (type == 1)
            TencentQQAPI.shareToQzone((Activity) context, QQ_KEY, shareText, shareText, linkUrl, imageList,
                    SharePlatforms.this);
        else
            TencentQQAPI.shareToQQ((Activity) context, QQ_KEY, shareText, shareText, linkUrl, imageList,
                    SharePlatforms.this);
    }

    /**
     * Single-platform Sina send. Its callbacks are the same ones the chain uses, so with
     * isShareAll false they only toast.
     */
    private void shareToSina() {
        if (shareToNet)
            sinaWeiBoAPI.sendAsyncShare(shareText, linkUrl, imageUrl, SharePlatforms.this);
        else
            sinaWeiBoAPI.sendAsyncShare(shareText, linkUrl, bitmap, SharePlatforms.this);
    }

    /**
     * Reached from a grid click or from a Sina callback during the chain; it makes the same
     * URL-or-bitmap choice as the Sina send.
     */
    private void shareToTencentWeibo() {
        if (shareToNet)
            tencentWeiBoAPI.sendWeiBoshare(shareText, linkUrl, imageUrl, SharePlatforms.this);
        else
            tencentWeiBoAPI.sendWeiBoshare(shareText, linkUrl, bitmap, SharePlatforms.this);
    }

    /**
     * type 1 passes 0 as the last argument (WECHAT), and any other value passes 1 (WECHAT_FRIEND).
     * imageUrl and imagePath are both passed whatever shareToNet holds.
     */
    private void shareToWechat(int type) {
        // WeChat is the last step of the chain: no listener is passed, so nothing follows it and
        // no result toast is shown here.
        if (type == 1)
            weChatAPI.shareToWechatForNet(imageUrl, shareText, shareText, linkUrl, imagePath, ALLPLATFORMS, 0);
        else
            weChatAPI.shareToWechatForNet(imageUrl, shareText, shareText, linkUrl, imagePath, ALLPLATFORMS, 1);
    }

}
