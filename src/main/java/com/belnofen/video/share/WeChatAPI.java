/*
 * Sends shares and login requests to the WeChat client in two ways: through SDK requests built on
 * a freshly registered IWXAPI, and through explicit intents that open WeChat's share screens
 * directly. shareToWechatForNet first stores the share fields in instance state, then either
 * shares at once with the local image as thumbnail or starts a bitmap download alongside a
 * 12-second timeout. Both outcomes post messages to the handler, and the hashandler flag lets only
 * the first one send. Listener callbacks go through ShareListenUtils wherever a listener is
 * present.
 */
package com.belnofen.video.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belnofen.video.R;
import com.galhttprequest.GalHttpRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;

/**
 * 调用微信分享、登录等功能
 */
public class WeChatAPI {
	private Context mContext;
	private String App_Key;
	/**
	 * Bitmap from the last successful download, read by the handler's 2000 and 3000 cases.
	 */
	private Bitmap mBitmap;
	private String mDescription;
	private String mShareTitle;
	private String mUrl;
	private String mLocalImagePath;
	/**
	 * Appended after the timestamp in each SDK transaction id.
	 */
	private String shareType;
	/**
	 * Scene for SDK shares: 0 sends to a chat, any other value to moments.
	 */
	private int type;
	/**
	 * Set once shareToWechat or newWeixin has run, so handler messages arriving afterwards return
	 * without sharing again. Reset to false at the start of each shareToWechatForNet call.
	 */
	private boolean hashandler=false;

	/**
	 * Listener given to the constructor, used only by the SDK share paths; the intent-based
	 * methods take their own listener parameter instead.
	 */
	private ShareListenUtils shareListenUtils;

	/** Share to WeChat friend: the library's scene 0 */
	public static final int Type_WXSceneSession = 0;
	/** Share to WeChat moments: the library's scene 1 */
	public static final int Type_WXSceneTimeline = 1;

	/**
	 * With this constructor no listener callbacks are made by the SDK paths.
	 */
	public WeChatAPI(Context context, String App_Key) {
		mContext = context;
		this.App_Key = App_Key;
	}
	public WeChatAPI(Context context, String App_Key,ShareListenUtils shareListenUtils) {
		mContext = context;
		this.App_Key = App_Key;
		this.shareListenUtils=shareListenUtils;
	}
	/**
	 * For example, "WXSceneSession" followed by the current milliseconds, with the caller then
	 * appending shareType such as "video".
	 */
	private static String buildTransaction(final String type) {
		return type + System.currentTimeMillis();
	}

	/**
	 * Every send path calls this, so each request is made on a new IWXAPI that has just been
	 * registered with App_Key.
	 */
	public static IWXAPI getWeixinUser(Context ctx,String App_Key) {
		IWXAPI wxapi = WXAPIFactory.createWXAPI(ctx, App_Key, true);
		wxapi.registerApp(App_Key);
		return wxapi;
	}

	/**
	 * 分享网页到微信，缩略图取自本地图片或已下载的图片
	 */
    private void shareToWechat(boolean image) {
    	// Set before anything else so a timeout message still queued for this share returns
    	// without sending.
    	hashandler=true;
		WXWebpageObject wxWebpageObject = new WXWebpageObject();
		wxWebpageObject.webpageUrl = mUrl;
		WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
		//分享标题
		wxMediaMessage.title=mShareTitle;
		//分享内容
		wxMediaMessage.description = mDescription;
		// When image is true, the thumbnail comes from compressing the local file; otherwise it
		// comes from mBitmap. Any exception leaves thumbData null, and the share is still sent
		// without a thumbnail.
		try {
			if (image) {
				wxMediaMessage.thumbData = ShareUtils.getBitmapBytes(ShareUtils.compressImageFromFile(mLocalImagePath), false);
			}else {
				wxMediaMessage.thumbData = ShareUtils.getBitmapBytes(ShareUtils.compressBmpFromBmp(mBitmap), false);
			}
		} catch (Exception e) {
			wxMediaMessage.thumbData = null;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Only 0 selects a chat; every other type value falls into the moments branch. The scene
		// numbers are the two type constants.
		if (type == Type_WXSceneSession) {
			req.scene= Type_WXSceneSession;
			req.transaction = buildTransaction("WXSceneSession")+shareType;
			req.message = wxMediaMessage;
			// Only onClick is reported; the SDK path makes no success or failure callback.
			if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
				shareListenUtils.getShareListen().onClick("微信");
			}
		}else {
			req.scene=Type_WXSceneTimeline;
			req.transaction = buildTransaction("WXSceneTimeline")+shareType;
			req.message = wxMediaMessage;
			if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
				shareListenUtils.getShareListen().onClick("朋友圈");
			}
		}
		getWeixinUser(mContext,App_Key).sendReq(req);
    }
	/**
	 * name must be non-null because equals is called on it; a value other than "login" or
	 * "binding" sends the request with no state set. A missing client only shows a toast.
	 */
	public void loginWeChat(String name) {
		if (!ShareUtils.isExistsAppByPkgName(mContext, "com.tencent.mm")) {
			Toast.makeText(mContext, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
		}else{
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			if (name.equals("login")) {
				req.state = "wechat_login";
			} else if (name.equals("binding")) {
				req.state = "wechat_binding";
			}
			getWeixinUser(mContext,App_Key).sendReq(req);
		}
	}

	public void newWeixin(final Bitmap bmp) {
			// Marked first, as in shareToWechat, so the pending timeout does not share again.
			hashandler=true;
			// The image object replaces the webpage object on the message, so the share goes out
			// as a picture with title and description.
			WXImageObject imageObject = new WXImageObject(bmp);

			WXWebpageObject wxWebpageObject = new WXWebpageObject();
			wxWebpageObject.webpageUrl = mUrl;
			WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
			wxMediaMessage.mediaObject = imageObject;
		//分享标题
		wxMediaMessage.title=mShareTitle;
		//分享内容
		wxMediaMessage.description = mDescription;
			// The thumbnail is a 10 by 10 copy. The source bitmap is recycled after the image
			// object is built from it, so mBitmap must not be drawn afterwards.
			Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 10, 10, true);
			bmp.recycle();
			wxMediaMessage.thumbData = Util.bmpToByteArray(bitmap, true);

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
		if (type == Type_WXSceneSession) {
			req.scene= Type_WXSceneSession;
			req.transaction = buildTransaction("WXSceneSession")+shareType;
			req.message = wxMediaMessage;
			if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
				// Unlike shareToWechat, the names passed to onClick come from string resources.
				shareListenUtils.getShareListen().onClick(mContext.getString(R.string.wechat));
			}
		}else {
			req.scene=Type_WXSceneTimeline;
			req.transaction = buildTransaction("WXSceneTimeline")+shareType;
			req.message = wxMediaMessage;
			if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
				shareListenUtils.getShareListen().onClick(mContext.getString(R.string.wechat_friend));
			}
		}
		getWeixinUser(mContext,App_Key).sendReq(req);
		}

	/**微信分享朋友 不回调，调用intent**/
	public void shareToFriend(String shareText,String imagePath,ShareListenUtils shareListenUtils) {
		// onClick fires before the install check, so a missing client reports both onClick and
		// onFailed. If the text or the image path is empty, nothing further happens and no
		// callback follows.
		Log.e("ShareControl", "RecruitShare:shareToFriend:text:"+shareText+":imagePath:"+imagePath);
		if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
			shareListenUtils.getShareListen().onClick(mContext.getString(R.string.wechat));
		}
		if (!ShareUtils.isExistsAppByPkgName(mContext, "com.tencent.mm")) {
			Toast.makeText(mContext, mContext.getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
			if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
				shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.wechat),mContext.getString(R.string.install_wechat));
			}
		}else{
			// If the text or path is empty, the method ends without sending.
			if (!TextUtils.isEmpty(imagePath)&&!TextUtils.isEmpty(shareText)){
				try {

				Uri uri = Uri.fromFile(new File(imagePath)); //path 为本地图片路径（String）
				if (uri != null){
				Intent intent = new Intent();
				// The intent targets WeChat's image share screen directly with text extras.
				// imagePath only decides whether the intent is sent; its uri is not put in the
				// intent.
				ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
				intent.setComponent(comp);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/*");
				intent.putExtra("Kdescription", "#"+shareText);
				intent.putExtra(Intent.EXTRA_SUBJECT, shareText);
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// onSuccess fires as soon as the activity starts, not when the user completes the
				// share. A failure to start it, for example a missing activity, lands in the catch
				// block: toast plus onFailed.
				mContext.startActivity(intent);
				if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
					shareListenUtils.getShareListen().onSuccess(mContext.getString(R.string.wechat));
				}
			}else{
				if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
					shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.wechat),"");
				}
			}
			} catch (Exception e) {
				Toast.makeText(mContext, "请打开微信后分享",Toast.LENGTH_SHORT).show();
				if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
					shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.wechat),"");
				}
			}
		}
		}
	}

	/**微信分享朋友圈 不回调，调用intent**/
	public void shareToFriendsLine(String shareText,String imagePath,ShareListenUtils shareListenUtils) {
		Log.e("ShareControl", "RecruitShare:shareToFriendsLine:text:"+shareText+":imagePath:"+imagePath);
		if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
			shareListenUtils.getShareListen().onClick(mContext.getString(R.string.wechat_friend));
		}
		if (!ShareUtils.isExistsAppByPkgName(mContext, "com.tencent.mm")) {
			Toast.makeText(mContext, mContext.getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
			if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
				shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.wechat_friend), mContext.getString(R.string.install_wechat));
			}
		}else{
            // Only the local image path is required here; shareText is optional and goes into
            // Kdescription.
            if (!TextUtils.isEmpty(imagePath)){
				try {
                Uri uri = Uri.fromFile(new File(imagePath)); //path 为本地图片路径（String）
                if (uri != null){
                	Log.e("ShareControl","uri:"+uri);
				Intent intent = new Intent();
				// Opens WeChat's moments composer directly, with the file uri as EXTRA_STREAM and
				// read permission granted on it.
				ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
				intent.setComponent(comp);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("image/*");
				// A null text leaves the extra out, while an empty string is still put.
				if (shareText!=null) {
					intent.putExtra("Kdescription", shareText);	
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				mContext.startActivity(intent);
				if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
					shareListenUtils.getShareListen().onSuccess(mContext.getString(R.string.wechat_friend));
				}
            }else{
            	if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
					shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.wechat_friend),"");
				}
            }
				} catch (Exception e) {
					Toast.makeText(mContext, "请打开微信后分享",Toast.LENGTH_SHORT).show();
					if (shareListenUtils!=null&&shareListenUtils.getShareListen()!=null) {
						shareListenUtils.getShareListen().onFailed(mContext.getString(R.string.wechat_friend),"");
					}
				}
           }
		}
	}

	/**从网络下载图片后分享，下载失败或超时则采用本地图片，调用shareToWechat()**/
	public void shareToWechatForNet(String imageUrl,String description,String shareTitle,String url,String localImagePath,String shareType,int type) {
		// Cleared so that this new share can be sent by whichever handler message arrives first.
		hashandler=false;
		mDescription=description;
		mShareTitle=shareTitle;
		mUrl=url;
		mLocalImagePath=localImagePath;
		this.shareType=shareType;
		this.type=type;
		// Without the client, only a toast is shown; this method makes no listener callback.
		if (!ShareUtils.isExistsAppByPkgName(mContext, "com.tencent.mm")) {
			Toast.makeText(mContext, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
		}else{
			// With no image URL there is nothing to wait for, so the share goes out at once with
			// the local file as thumbnail.
			if (imageUrl==null||imageUrl.equals("")) {
				shareToWechat(true);
			}else {
				// After 12 seconds, message 1000 falls back to the local image if the download has
				// not delivered yet.
				handler.sendEmptyMessageDelayed(1000, 12000);
			GalHttpRequest.requestWithURL(mContext, imageUrl).startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {
			
			@Override
			public void imageLoaded(Bitmap bitmap) {
				if (bitmap!=null) {
					// Stored before posting, because the handler reads mBitmap when message 3000
					// runs.
					mBitmap=bitmap;
					handler.sendEmptyMessage(3000);
				}else{
					// A null bitmap falls back to the local image through handler, so a share
					// already sent by the timeout is not sent again.
					handler.sendEmptyMessage(1000);
				}
			}
		});
		}
			
		}
	}
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this object and runs the share methods there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Local-image fallback, reached from the timeout or from a failed download. The flag
			// is set here as well as in shareToWechat.
			case 1000:
				if (hashandler) {
					return;
				}else{
					hashandler=true;
				}
				shareToWechat(true);
				break;
			// Webpage share using the downloaded bitmap as thumbnail.
			case 2000:
				if (hashandler) {
					return;
				}
				shareToWechat(false);
				break;
			// Download result. If the image arrives after 5 seconds, newWeixin sends it and sets
			// the flag, so the timeout at 12 seconds returns without sharing.
			case 3000:
				if (hashandler) {
					return;
				}
				newWeixin(mBitmap);
				break;
			default:
				break;
			}
			
		}
	};
}
