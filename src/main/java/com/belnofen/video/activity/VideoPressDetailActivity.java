/*
 * Shows one news press item in a web view. The NewsPressConfig that startVideoPress puts in the
 * Intent is read in setThisView, marked as read in shared preferences, and its content URL is
 * loaded. The hardware back key and the top-bar back icon step back through the web view's history
 * before closing. The share icon asks for external storage write permission on Android M and
 * later, then passes the title, the content URL and the first image or a fixed icon URL to
 * ShareControl.
 */
package com.belnofen.video.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnofen.video.R;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.share.ShareControl;
import com.belnofen.video.storage.sp.SharedPreferences;
import com.belnofen.video.third.UmengLogUtil;
import com.belnofen.video.util.ActivityUtils;
import com.belnofen.video.view.CommonWebView;

public class VideoPressDetailActivity extends BaseActivity {

    public static String NEWS_PRESS_DETAIL = "NEWS_PRESS_DETAIL";
    /**
     * The item id is appended to this prefix, so each item gets its own read-marker key.
     */
    public static String NEWS_PRESS_ID = "NEWS_PRESS_ID2";


    @BindView(R.id.news_press_top_back)
    ImageView newsPressTopBack;
    @BindView(R.id.news_press_top_rl)
    RelativeLayout newsPressTopRl;
    @BindView(R.id.news_press_progress_bar)
    RelativeLayout newsPressProgressBar;
    @BindView(R.id.news_press_ad)
    RelativeLayout newsPressAd;
    @BindView(R.id.news_press_webview)
    CommonWebView newsPressWebView;
    @BindView(R.id.activity_news_press_detail)
    RelativeLayout activityNewsPressDetail;
    @BindView(R.id.news_press_share)
    ImageView newsPressShare;

    private NewsPressConfig newsPressConfig;

    @Override
    protected int getThisLayout() {
        return R.layout.video_act_press_detail;
    }

    @Override
    protected void setThisView() {
        // initView and InitWebView both read newsPressConfig, so the Intent must carry the
        // NEWS_PRESS_DETAIL extra.
        if (getIntent() != null){
            if (getIntent().hasExtra(NEWS_PRESS_DETAIL)){
                newsPressConfig = (NewsPressConfig) getIntent().getSerializableExtra(NEWS_PRESS_DETAIL);
            }
        }

        initView();

        Log.e("contentUrl----------->", newsPressConfig.getContentUrl());
        InitWebView(newsPressConfig.getContentUrl());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires the @OnClick methods for this activity.
        ButterKnife.bind(this);
    }



    private void initView() {
        // Marks the item as read; VideoPressAdapter dims rows whose id is stored under this key.
        new SharedPreferences(this).putInt(NEWS_PRESS_ID + newsPressConfig.getId(), newsPressConfig.getId());
    }

    @OnClick(R.id.news_press_top_back)
    public void setNewsPressTopBack() {
        // Steps back through the page history first and closes the activity only when there is
        // nothing left to go back to.
        if(newsPressWebView.canGoBack()){
            newsPressWebView.goBack();
        }else {
            ActivityUtils.finishActivity(VideoPressDetailActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        if(newsPressWebView.canGoBack()){
            // Going back prefers cached pages; shouldOverrideUrlLoading switches to LOAD_DEFAULT
            // again for the links it loads itself.
            newsPressWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            newsPressWebView.goBack();
        }else {
            super.onBackPressed();
            ActivityUtils.finishActivity(VideoPressDetailActivity.this);
        }
    }

    @OnClick(R.id.news_press_share)
    public void setNewsPressShare() {
        // Runtime permissions exist only from Android M; on older versions sharing starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWriteState();
        } else {
            shareOthers();
        }
    }


    private void showProgress(boolean isShow) {
        // Does nothing if the progress view is not bound.
        if (newsPressProgressBar!=null){
            if (isShow) {
                newsPressProgressBar.setVisibility(View.VISIBLE);
            }else {
                newsPressProgressBar.setVisibility(View.GONE);
            }
        }
    }


    // 使用内置浏览器查看详细
    @SuppressLint("JavascriptInterface")
    public void InitWebView(String url) {

        newsPressWebView.getSettings().setJavaScriptEnabled(true); // 启用js
        newsPressWebView.setVerticalScrollBarEnabled(false);
        newsPressWebView.setHorizontalScrollBarEnabled(false);
        newsPressWebView.getSettings().setDomStorageEnabled(true); // 设置适应Html5
        newsPressWebView.getSettings().setDefaultZoom(getWebViewZoomDensity());// 设置默认缩放
        newsPressWebView.setWebChromeClient(new WebChromeClient());
        newsPressWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置优先级
        newsPressWebView.getSettings().setBlockNetworkImage(false);
        newsPressWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showProgress(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult result = view.getHitTestResult();
                // Only a non-empty url with a null hit-test result is loaded here with default
                // caching and marked as handled; all other cases get the default WebViewClient
                // behaviour.
                if (!TextUtils.isEmpty(url) && result == null) {
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        newsPressWebView.loadUrl(url);
        // Scroll callbacks are registered, but none of them does anything.
        newsPressWebView.setOnScrollChangeListener(new CommonWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }
        });
    }

    /**
     * Maps screen density to a default zoom: 120 dpi (LOW) gives CLOSE, 160 dpi (MEDIUM) gives
     * MEDIUM, and 240 dpi (HIGH) or any other value, including higher densities, gives FAR.
     */
    public WebSettings.ZoomDensity getWebViewZoomDensity() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;

            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }

        return zoomDensity;
    }

    /**
     * Request code that onRequestPermissionsResult matches to continue the share.
     */
    public static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE = 11272193;// 写文件

    @TargetApi(Build.VERSION_CODES.M)
    private void setWriteState() {
        int hasWriteExternalPermission =
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        } else {
            shareOthers();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_WRITE_EXTERNAL_STORAGE:
                // Sharing continues whether the permission was granted or denied, because
                // grantResults is not read.
                shareOthers();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void shareOthers() {
        UmengLogUtil.news_share_click(this);

        // Logs the share click, then uses the first image URL when the array is non-empty and the
        // fixed icon URL otherwise.
        if (newsPressConfig.getImgUrls() !=null && newsPressConfig.getImgUrls().length>0){
            ShareControl.getInstance(this).RecruitShareNewsPress(
                    newsPressConfig.getTitle(),
                    newsPressConfig.getContentUrl(),
                    newsPressConfig.getImgUrls()[0]);
        } else {
            ShareControl.getInstance(this).RecruitShareNewsPress(
                    newsPressConfig.getTitle(),
                    newsPressConfig.getContentUrl(),
                    "http://cdn.example/parameter/mrzd/icon/i.png");
        }
    }


    /**
     * Passes the config as a Serializable extra, which setThisView reads back.
     */
    public static void startVideoPress(Activity context, NewsPressConfig newsPressconfig){
        Intent intent = new Intent(context, VideoPressDetailActivity.class);
        intent.putExtra(NEWS_PRESS_DETAIL, newsPressconfig);
        ActivityUtils.startActivity(context, intent);
    }
}
