/*
 * Shows a bottom share sheet whose grid lists the platforms from SharePlatformsControl and sends
 * the text, image and link from the Intent extras to the platform the user taps. onCreate reads
 * the keys and content, chooses between a network image URL and a locally decoded bitmap, and
 * builds the WeChat, Sina and Tencent Weibo helpers. The activity itself is passed as the listener
 * for the SDK results. Each callback either toasts the result and closes, or, when share() has set
 * isShareAll, starts the next platform in the chain Sina, Tencent Weibo, Qzone, WeChat.
 */
package com.belnofen.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnofen.video.R;
import com.belnofen.video.share.PlatformsBean;
import com.belnofen.video.share.ShareAdapter;
import com.belnofen.video.share.ShareListenUtils;
import com.belnofen.video.share.SharePlatformsControl;
import com.belnofen.video.share.ShareUtils;
import com.belnofen.video.share.SinaWeiBoAPI;
import com.belnofen.video.share.TencentQQAPI;
import com.belnofen.video.share.TencentWeiBoAPI;
import com.belnofen.video.share.WeChatAPI;
import com.belnofen.video.util.Utils;
import com.belnofen.video.util.imageLoad.ImageLoadListen;
import com.belnofen.video.util.imageLoad.ImageLoaderUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.weibo.sdk.android.model.ModelResult;

import java.io.File;
import java.util.ArrayList;

public class ShowShareVideoPressActivity extends Activity implements
		AdapterView.OnItemClickListener, RequestListener,
		TencentWeiBoAPI.TencentRequestListen, TencentQQAPI.setOnShareToQzoneListener {
	
	public static final String ALLPLATFORMS ="allPlatforms";//所有的分享平台
	private RelativeLayout share_dialog;
	private GridView share_dialog_gridView;
	private TextView share_dialog_title, share_dialog_shareall;
	private ImageView share_dialog_cancel;//分享分割线
	private Bitmap bitmap;
	/**
	 * Decided in onCreate from whether imageUrl is non-empty, and cleared again by share(); the
	 * Weibo and QQ paths send the URL when it is true and the decoded bitmap or imagePath when it
	 * is false.
	 */
	private boolean shareToNet = true;//分享到网络还是本地
	/**
	 * Set only by share() and cleared by onItemClick; while true, every SDK callback starts the
	 * next platform instead of reporting a result.
	 */
	private boolean isShareAll = false;//是否一键分享
	
	private WeChatAPI weChatAPI;
	private SinaWeiBoAPI sinaWeiBoAPI;
	private TencentWeiBoAPI tencentWeiBoAPI;
	
	private String QQ_KEY; // QQ的key
	private String WECHAT_KEY; // 微信的key
	private String SINA_KEY; // 新浪微博的key
	private String REDIRECT_URI; // 回调地址

	private String TENCENTWEIBO_KEY; // 腾讯微博的key

	private ShareListenUtils shareListenUtils;
	
	private String shareContent; // 分享的内容
	private String imagePath; // 需要分享路径
	private String imageUrl; // 需要分享的URL地址
	private String linkUrl; // 链接
	
	private boolean isCreate = true;
	private boolean canShowAll= false;
	
	private RelativeLayout cancel_rl;
	private void displayToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Every exit path goes through here so the sheet always leaves with the share_push_up_out
	 * animation and no enter animation.
	 */
	private void finishActivity(){
		finish();
		overridePendingTransition(0, R.anim.share_push_up_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QQ_KEY = getIntent().getStringExtra("QQ_KEY");
		WECHAT_KEY = getIntent().getStringExtra("WECHAT_KEY");
		SINA_KEY = getIntent().getStringExtra("SINA_KEY");
		REDIRECT_URI = getIntent().getStringExtra("REDIRECT_URI");
		TENCENTWEIBO_KEY = getIntent().getStringExtra("TENCENTWEIBO_KEY");
		shareContent = getIntent().getStringExtra("shareContent");
		imagePath = getIntent().getStringExtra("imagePath");
		imageUrl = getIntent().getStringExtra("imageUrl");
		linkUrl = getIntent().getStringExtra("linkUrl");
		canShowAll = getIntent().getBooleanExtra("showAll", false);  
		shareListenUtils = SharePlatformsControl.getInstance().getShareListenUtils();
		// With a null or empty imageUrl the local file is used; decodeFile returns null when the
		// file cannot be decoded, so bitmap can be null even when no toast is shown.
		if (imageUrl != null && !imageUrl.equals("")) {
			shareToNet = true;
		} else {
			shareToNet = false;
			try{
				bitmap = BitmapFactory.decodeFile(imagePath);
			}catch (Exception e) {
				Toast.makeText(this, getString(R.string.no_image),Toast.LENGTH_SHORT).show();
			}
		}
		isCreate = true;
		setContentView(R.layout.activity_dialog_share_layout);
		share_dialog = (RelativeLayout) findViewById(R.id.share_dialog);
		cancel_rl = (RelativeLayout) findViewById(R.id.cancel_rl);
		share_dialog_title = (TextView) findViewById(R.id.share_dialog_title);
		share_dialog_shareall = (TextView) findViewById(R.id.share_dialog_shareall);
		share_dialog_gridView = (GridView) findViewById(R.id.share_dialog_gridView);
		share_dialog_cancel = (ImageView) findViewById(R.id.share_dialog_cancel);
		// The cancel icon and title are hidden; the sheet is closed through cancel_rl instead.
		share_dialog_cancel.setVisibility(View.GONE);
		share_dialog_title.setVisibility(View.GONE);
		share_dialog.setBackgroundColor(Color.WHITE);
		share_dialog_gridView.setNumColumns(4);
		cancel_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		// Both sizes are scaled with ShareUtils.getWScale from base values of 720x170 for the grid
		// and 800x200 for the sheet, and both are pinned to the parent's bottom edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ShareUtils.getWScale(ShowShareVideoPressActivity.this, 720),ShareUtils.getWScale(ShowShareVideoPressActivity.this, 170));
		RelativeLayout.LayoutParams paramsDilog = new RelativeLayout.LayoutParams(ShareUtils.getWScale(ShowShareVideoPressActivity.this, 800),ShareUtils.getWScale(ShowShareVideoPressActivity.this, 200));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsDilog.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		share_dialog_gridView.setLayoutParams(params);
		share_dialog.setLayoutParams(paramsDilog);
		share_dialog_gridView.setAdapter(new ShareAdapter(ShowShareVideoPressActivity.this,SharePlatformsControl.getInstance().initSharePlats(ShowShareVideoPressActivity.this)));
		// Replaces the 4 columns set above with SharePlatformsControl.ColumnWidth.
		share_dialog_gridView.setNumColumns(SharePlatformsControl.ColumnWidth);
		share_dialog_gridView.setOnItemClickListener(this);
		share_dialog_shareall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The one-key button starts the share-all chain with the values read in onCreate.
				share(shareContent, imagePath, imageUrl, linkUrl);
			}
		});
		// All helpers get the same ShareListenUtils taken from SharePlatformsControl, so every
		// platform reports to one listener.
		weChatAPI = new WeChatAPI(this, WECHAT_KEY, shareListenUtils);
		sinaWeiBoAPI = new SinaWeiBoAPI(this, SINA_KEY, shareListenUtils);
		tencentWeiBoAPI = new TencentWeiBoAPI(this, TENCENTWEIBO_KEY, REDIRECT_URI, shareListenUtils);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes to the Sina helper's handleCallBack; no other platform
		// receives results here.
		if(sinaWeiBoAPI!=null){
		sinaWeiBoAPI.handleCallBack(requestCode, resultCode, data);
		}
	}
	
	// type 1: 分享给微信好友, 其他: 分享到朋友圈
	private void shareToWechat(int type){
		// Both branches always download imageUrl, even when shareToNet is false. They save the
		// image under CacheDir and share the saved path with shareContent + linkUrl as the text.
		// Nothing is sent if the download yields no bitmap or the save returns an empty path; a
		// failed download toasts.
		if(type == 1){
			Log.e("ShareControl", "RecruitShare::image:" + imageUrl + ":shareContent:" + shareContent+linkUrl);
			ImageLoaderUtil.getInstance(this).loadImage(imageUrl, new ImageLoadListen() {
				
				@Override
				public void onFailed(String imageUrl, Throwable failCause) {
					displayToast(getString(R.string.getimage_fail));
				}
				
				@Override
				public void onComplete(String imageUrl, Bitmap loadedImage) {
					Log.e("ShareControl", "RecruitShare::image:" + imageUrl + ":Bitmap:" + loadedImage);
					if(loadedImage != null){
						Utils.saveBitmap(loadedImage, imageUrl, CacheDir, new Utils.BimapCallBack() {
							
							@Override
							public void StringCallback(String pathName) {
								if (!TextUtils.isEmpty(pathName)) {
									weChatAPI.shareToFriend(shareContent+linkUrl,
											pathName, shareListenUtils);
								}
							}
						});
					}
				}
			});
		}else{
			Log.e("ShareControl", "RecruitShare::image:" + imageUrl + ":shareContent:" + shareContent+linkUrl);
			ImageLoaderUtil.getInstance(this).loadImage(imageUrl, new ImageLoadListen() {
				
				@Override
				public void onFailed(String imageUrl, Throwable failCause) {
					displayToast(getString(R.string.getimage_fail));
				}
				
				@Override
				public void onComplete(String imageUrl, Bitmap loadedImage) {
					if(loadedImage != null){
						Utils.saveBitmap(loadedImage, imageUrl, CacheDir, new Utils.BimapCallBack() {
							
							@Override
							public void StringCallback(String pathName) {
								if (!TextUtils.isEmpty(pathName)) {
									weChatAPI.shareToFriendsLine(shareContent+linkUrl,
											pathName, shareListenUtils);
								}
							}
						});
					}	
				}
			});
		}
	}
	
	/**
	 * Downloaded images are written to this hidden .sharephoto folder under external storage so
	 * that WeChat can be given a file path.
	 */
	private static final String CacheDir = Environment.getExternalStorageDirectory().toString() + "/MRZD" + File.separator + ".sharephoto/";


	
	/**
	 * The activity is passed as the result listener, so the outcome arrives in OnSuccessLinten or
	 * OnFailLinten.
	 */
	private void shareToTencentWeibo(){
		if (shareToNet) {
			tencentWeiBoAPI.sendWeiBoshare(shareContent,linkUrl, imageUrl,ShowShareVideoPressActivity.this);
		} else {
			tencentWeiBoAPI.sendWeiBoshare(shareContent,linkUrl,bitmap,ShowShareVideoPressActivity.this);
		}
	}
	
	/**
	 * The activity is passed as the result listener, so the outcome arrives in onComplete(String)
	 * or onWeiboException.
	 */
	private void shareToSina() {
		if (shareToNet) {
			sinaWeiBoAPI.sendAsyncShare(shareContent,linkUrl,imageUrl,ShowShareVideoPressActivity.this);
		} else {
			sinaWeiBoAPI.sendAsyncShare(shareContent,linkUrl,bitmap,ShowShareVideoPressActivity.this);
		}
	}
	
	
	// type 1: 分享到QQ空间, 其他: 分享给QQ好友
	private void shareToQQ(int type){
		// The list always holds one entry: imageUrl for network shares, otherwise the local
		// imagePath; shareContent is used for both title and summary.
		ArrayList<String> urlList = new ArrayList<String>();
		if(shareToNet){
			urlList.add(imageUrl);
		}else{
			urlList.add(imagePath);
		}
		if(type == 1){
			TencentQQAPI.shareToQzone(this, QQ_KEY,shareContent, shareContent, linkUrl, urlList, this, shareListenUtils);
		}else{
			TencentQQAPI.shareToQQ(this, QQ_KEY,shareContent, shareContent, linkUrl, urlList, this, shareListenUtils);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Fetches the tapped entry by position from a fresh initSharePlats call, so it depends on
		// that call returning the same order as the list given to the adapter.
		PlatformsBean platformsBean = SharePlatformsControl.getInstance().initSharePlats(ShowShareVideoPressActivity.this).get(position);
		isShareAll = false;
		switch (platformsBean.getPlatType()) {
		case QQ:
			shareToQQ(2);
			break;
		case QZONE:
			shareToQQ(1);
			break;
		// Copies only linkUrl, not shareContent, then reports the action through the shared
		// listener's onClick.
		case SHARE_COPY:
			final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(linkUrl);
			Toast.makeText(ShowShareVideoPressActivity.this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
			shareListenUtils.getShareListen().onClick("复制链接");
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
		// Any platform type without a case here just closes the sheet.
		default:
			finishActivity();
			break;
		}
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		Log.e("WeiboException", exception.getMessage());
		// In share-all mode a Sina failure does not end the chain; Tencent Weibo is tried next.
		if(isShareAll){
			shareToTencentWeibo();
		}else{
			displayToast(getString(R.string.share_fail));
			finishActivity();
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate and is let through; any later one, such as returning
		// from a share app, closes the sheet.
		if(isCreate){
			isCreate = false;
		}else{
			finishActivity();
		}
	}

	@Override
	public void onComplete(Object response) {
		// Final link of the chain: the WeChat friend share is started, then the sheet closes right
		// away while that share's image download is still pending.
		if(isShareAll){
			shareToWechat(1);
		}else{
			displayToast(getString(R.string.share_success));
		}
		finishActivity();
	}

	@Override
	public void onError(int errorCode, String errorDetail, String errorMessage) {
		// Same as onComplete(Object): in share-all mode an error still moves on to WeChat, and the
		// sheet closes either way.
		if(isShareAll){
			shareToWechat(1);
		}else{
			displayToast(getString(R.string.share_fail));
		}
		finishActivity();
	}

	@Override
	public void onComplete(String response) {
		// Sina success in share-all mode moves on to Tencent Weibo and keeps the sheet open for
		// that result.
		if(isShareAll){
			shareToTencentWeibo();
		}else{
			displayToast(getString(R.string.share_success));
			finishActivity();
		}
	}

	@Override
	public void OnSuccessLinten(ModelResult result) {
		// In share-all mode the Tencent Weibo result, success or failure, moves on to Qzone (type
		// 1).
		if(isShareAll){
			shareToQQ(1);
		}else{
			displayToast(getString(R.string.share_success));
			finishActivity();
		}
	}

	@Override
	public void OnFailLinten(ModelResult result) {
		if(isShareAll){
			shareToQQ(1);
		}else{
			displayToast(getString(R.string.share_fail));
			finishActivity();
		}
	}

	@Override
	public void onCancel() {
		// Cancelling also continues the chain to WeChat in share-all mode.
		if(isShareAll){
			shareToWechat(1);
		}else{
			displayToast(getString(R.string.share_cancel));
		}
		finishActivity();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The extra call adds the exit animation on top of the default back handling.
		finishActivity();
	}
	
	/**
	 * Starts one-key sharing with Sina. The ImageUrl parameter hides the field: a non-empty value
	 * is posted as a URL. Otherwise imagePath is decoded into the shared bitmap field and
	 * shareToNet is cleared, so the later Tencent Weibo and Qzone steps also use the local image.
	 */
	public void share(String shareContent, String imagePath, String ImageUrl,
			String linkUrl) {
		isShareAll = true;
		if (ImageUrl != null && !"".equals(ImageUrl)) {
			sinaWeiBoAPI.sendAsyncShare(shareContent,linkUrl,ImageUrl,this);
		} else {
			shareToNet = false;
			try{
				bitmap = BitmapFactory.decodeFile(imagePath);
			}catch (Exception e) {
				Toast.makeText(this, getString(R.string.getimage_fail), Toast.LENGTH_SHORT).show();
			}
			sinaWeiBoAPI.sendAsyncShare(shareContent,linkUrl,bitmap,this);
		}
	}
}
