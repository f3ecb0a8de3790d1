/*
 * Holds app-wide constants: directory paths on external storage, SharedPreferences keys, broadcast
 * action names, a debug switch and URL parts. Every path is built from ALBUM_PATH, which is
 * evaluated once when the class is first loaded, so the paths stay fixed for the rest of the
 * process. Apart from the root folder and ALBUM_PATH itself, the directory constants end with a
 * separator so a file name can be appended directly.
 */
package com.belnofen.video;

import android.os.Environment;

import com.belnofen.video.util.Md5Utils;

import java.io.File;

public class Constants {
	/**
	 * Read once at class initialisation, so every path below keeps the external storage directory
	 * seen on first use of this class.
	 */
	public static final String  ALBUM_PATH = Environment.getExternalStorageDirectory().toString();
	//是否是测试版本
	public static final boolean __DEBUG_2_1_2__ = true;
	//是否是正式版本
	public static final boolean __DEBUG_1_0_0__ = !__DEBUG_2_1_2__;

	/**********************  File Path  ***************************/


	public static final String FILE_MRZD_PATH = ALBUM_PATH + "/MKTT";
	//图片缓存路径
	public static final String FILE_PHOTO_CACHE_PATH = FILE_MRZD_PATH + File.separator + ".photocache/";
	//分享图片路径
	public static final String FILE_SHAREPHOTO_CACHE_PATH = FILE_MRZD_PATH + File.separator + ".sharephoto/";
	//二维码存储地址
	public static final String ER_WEI_MA = FILE_MRZD_PATH + File.separator + "mrzdv/";
	//用户配置文件地址
	public static final String FILE_MRZD_CONFIG = FILE_MRZD_PATH + File.separator + "config/";
	//分享图片的地址
	public  static final String FILE_MRZD_SHARE = FILE_MRZD_PATH + File.separator + "shareimage/";
	//下载文件路径
	public static final String FILE_MRZD_DOWNLOAD = FILE_MRZD_PATH + File.separator + "download/";

	//log 的路径
	public static final String FILE_MRZD_LOG = FILE_MRZD_CONFIG + "log/";
	/**
	 * The high-price-task image folder on the next line nests directly inside this one.
	 */
	public static final String FILE_MRZD_IMAGE = FILE_MRZD_PATH + File.separator + "image/";
	public static final String FILE_MRZD_IMAGE_HIGH_PRICE_TASK = FILE_MRZD_IMAGE + "highPriceTask/";
	/********************  End File Path  ***************************************/
	/***********************  Start Download Path  **************************************/
	public static final String FILE_MRZD_HIGH_PRICE_CPA = FILE_MRZD_DOWNLOAD + "highPriceTask/";
	/**
	 * The folder name is the MD5 string that Md5Utils computes from a fixed word at class load,
	 * not readable text; the apk and html folders below sit inside it.
	 */
	public static final String FILE_MRZD_AUTO_DOWNLOAD_CPA = FILE_MRZD_DOWNLOAD + Md5Utils.getMD5String("cpa") + File.separator;
	/**
	 * Built the same way from a different word, giving a second hashed folder that holds
	 * FILE_MRZD_AUTO_DOWNLOAD_HIGHAPK.
	 */
	public static final String FILE_MRZD_AUTO_DOWNLOAD_HIGH = FILE_MRZD_DOWNLOAD + Md5Utils.getMD5String("hign") + File.separator;
	/**
	 * Sits in the first hashed folder beside the html folder, not in the second one.
	 */
	public static final String FILE_MRZD_LIMIT_TASK_CPA = FILE_MRZD_AUTO_DOWNLOAD_CPA + "apk" + File.separator;
	public static final String FILE_MRZD_AUTO_DOWNLOAD_HIGHAPK = FILE_MRZD_AUTO_DOWNLOAD_HIGH+ "apk" + File.separator;
	public static final String FILE_MRZD_AUTO_DOWNLOAD_HTML = FILE_MRZD_AUTO_DOWNLOAD_CPA + "html" + File.separator;
	/**
	 * Suffix for downloaded package files, paired with the .txt suffix used for task information
	 * below.
	 */
	public static final String APK = ".apk";//apk的后缀
	/** 下载任务的信息*/
	public static final String DOWNLOAD_INFO = ".txt";
	/**************************  END DOWNLOAD PATH  **********************************/

	/******************sharedpreference******************/
	public static final  String SP_KEY_SHOW_HOMEDIALOG_TIME = "sp_key_show_home_dialog_tiem";
	/**
	 * Changing any of these key strings leaves values already saved under the old key unread.
	 */
	public static final  String SP_KEY_SHOW_MESSAGE = "sp_key_show_message";
	public static final String SP_KEY_HAS_CHECK_SHARE_USER = "sp_key_has_check_share_user";
	public static final String SP_KEY_DETAIL_COMMIT_TASK = "sp_key_detail_commit_task";
	public static final String SP_KEY_DETAIL_COMMIT_FLAG = "sp_key_detail_commit_flag";
	//动态监测的域名
	public static final String SP_KEY_DYNAMIC_HOST = "sp_dynamic_host";
    //	动态域名
	public static final String DEFAULT_DYNAMIC_HOST = "http://dynamic-host.example";

	/************************广播的Action***************/

	public static  final String ACTION_SPEED_TASK_COMMITE_SUCCESS = "com.belnofen.mrzd.speedTask_Commit_Success";

	/**
	 * Senders and receivers must use the same action constant for a broadcast intent to match.
	 */
	public static final String ACTION_REDPACKET_RECEIVED_SUCCESS = "com.belnofen.mrzd.REDPACKET_RECEIVED_SUCCESS";

	public static final String ACTION_DAILY_REDPACKET_RECEIVED_SUCCESS = "com.belnofen.mrzd.DAILY_REDPACKET_RECEIVED_SUCCESS";

	public static final String ACTION_EXIT_CLIENT = "con.action.EXIT_CLIENT";

	public static final String ACTION_CANNOT_CONTINUE_WITH_SIMULATOR = "com.belnofen.mrzd.NO_SIMULATOR";
	/******************************高价任务*************************************************/
	public static final String HIGH_PRICE_TASK_SAMPLE_PICS_URL_PREFIX = "http://samples.example/public/ctc/app/samplePics/";
	public static final String HIGH_PRICE_TASK_SAMPLE_PICS_URL_SUFFIX = ".jpg";

	// 开启/关闭 支付宝 判断
	public static final String SP_KEY_CLOSE_ALIPAY = "SP_KEY_CLOSE_ALIPAY";
	//首次提 现
	public static final String SP_KEY_OPEN_ONE_WITHDRAW = "sp_key_open_one_withdraw";
	//速营任务
	public static final String SP_KEY_SPEED_TASK_ID = "sp_key_speed_task_id";
}
