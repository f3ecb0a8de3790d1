/*
 * Gathers device and app facts from Android system services and the package manager: identifiers,
 * app version, screen size, carrier, network type, brand and manifest meta-data; it can also
 * launch other apps. A lazily created singleton holds the Context that every instance method
 * reads, while getFmOfApp and newjudgeVersion are static and need no instance. getFirmware is the
 * main aggregator and fills a Firmware object from most of the other getters. getDeviceId hashes
 * the IMEI, MAC and Android ID together. Many lookups catch failures and return an empty string,
 * null or false instead of throwing.
 */
package com.belnofen.video.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class PhoneModelUtils {
	/**
	 * The Context passed to the first getInstance call. All instance methods read it, and it stays
	 * referenced through the static singleton.
	 */
	private Context context;
	private static PhoneModelUtils phoneModelUtils;
	private static final String TAG = PhoneModelUtils.class.getSimpleName();
	/**
	 * Brand labels returned by getCurrPhoneBrandModel; an empty string there means no brand
	 * matched.
	 */
	public static final String PHONE_CURR_BRAND_MODEL_XIAOMI = "小米";
	public static final String PHONE_CURR_BRAND_MODEL_HUAWEI = "华为";
	public static final String PHONE_CURR_BRAND_MODEL_BBK = "步步高";
	public static final String PHONE_CURR_BRAND_MODEL_OPPO = "OPPO";
	public static final String PHONE_CURR_BRAND_MODEL_OPPO_U750T = "OPPO_U750T";
	public static final String PHONE_CURR_BRAND_MODEL_OPPO_X9007 = "OPPO_X9007";
	public static final String PHONE_CURR_BRAND_MODEL_LENOVO = "联想";
	public static final String PHONE_CURR_BRAND_MODEL_MEIZU = "魅族";
	public static final String PHONE_CURR_BRAND_MODEL_JINLI = "JINLI";

	/**
	 * Reads the UMENG_CHANNEL manifest meta-data entry and trims it. A missing entry or package
	 * gives an empty string. A non-string value makes Bundle.getString return null, and the
	 * exception from trim is caught by the outer Throwable handler, which also returns an empty
	 * string.
	 */
	public static String getFmOfApp(Context context) {

		try {

			String fm;
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo.metaData != null && appInfo.metaData.containsKey("UMENG_CHANNEL")) {
					fm = appInfo.metaData.getString("UMENG_CHANNEL").trim();
				} else {
					fm = null;
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("saveFM", "", e);
				return "";
			}
			return fm == null ? "" : fm;
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Creates the instance on the first call only. Later calls ignore their context argument and
	 * return that first instance.
	 */
	public static PhoneModelUtils getInstance(Context context) {
		if (phoneModelUtils == null) {
			phoneModelUtils = new PhoneModelUtils(context);
		}
		return phoneModelUtils;
	}

	/*
	 * 版本比较判断 剔除4位以上的版本号的比较
	 */
	public static boolean newjudgeVersion(String sv1, String sv2) {

		// Returns true only when sv1 is strictly newer than sv2. A null or empty value on either
		// side counts as not newer.
		if (sv1 == null || sv1.equals("")) {
			return false;
		}
		if (sv2 == null || sv2.equals("")) {
			return false;
		}

		// Each dotted part gets its own weight (10^9, 10^6, 10^3, 1), so parts are expected to
		// stay below 1000 and not spill into the next weight. For example, 2.10.3 becomes
		// 2010003000 and 2.9.15 becomes 2009015000, so 2.10.3 is newer.
		String[] sv1IntString = sv1.split("\\.");
		String[] sv2IntString = sv2.split("\\.");

		try {

			// The weights are long literals, so each product is computed in long and does not
			// overflow int.
			long sv1Int = 0;
			switch (sv1IntString.length) {
			case 1: {
				sv1Int = (Integer.parseInt(sv1IntString[0]) * 1000000000L);
				break;
			}
			case 2: {
				sv1Int = (Integer.parseInt(sv1IntString[0]) * 1000000000L) + (Integer.parseInt(sv1IntString[1]) * 1000000L);
				break;
			}
			case 3: {
				sv1Int =
						(Integer.parseInt(sv1IntString[0]) * 1000000000L) + (Integer.parseInt(sv1IntString[1]) * 1000000L)
								+ (Integer.parseInt(sv1IntString[2]) * 1000L);
				break;
			}
			// Four or more parts land here, and anything after the fourth is ignored. A split with
			// no parts, such as for ".", also lands here, fails on index 0 and is caught below.
			default: {
				sv1Int =
						(Integer.parseInt(sv1IntString[0]) * 1000000000L) + (Integer.parseInt(sv1IntString[1]) * 1000000L)
								+ (Integer.parseInt(sv1IntString[2]) * 1000L) + (Integer.parseInt(sv1IntString[3]));
				break;
			}
			}

			// sv2 is weighted exactly like sv1.
			long sv2Int = 0;
			switch (sv2IntString.length) {
			case 1: {
				sv2Int = (Integer.parseInt(sv2IntString[0]) * 1000000000L);
				break;
			}
			case 2: {
				sv2Int = (Integer.parseInt(sv2IntString[0]) * 1000000000L) + (Integer.parseInt(sv2IntString[1]) * 1000000L);
				break;
			}
			case 3: {
				sv2Int =
						(Integer.parseInt(sv2IntString[0]) * 1000000000L) + (Integer.parseInt(sv2IntString[1]) * 1000000L)
								+ (Integer.parseInt(sv2IntString[2]) * 1000L);
				break;
			}
			default: {
				sv2Int =
						(Integer.parseInt(sv2IntString[0]) * 1000000000L) + (Integer.parseInt(sv2IntString[1]) * 1000000L)
								+ (Integer.parseInt(sv2IntString[2]) * 1000L) + (Integer.parseInt(sv2IntString[3]));
				break;
			}
			}

			// Equal versions fall through to false.
			if (sv1Int > sv2Int) {
				return true;
			}
		} catch (Exception e) {
			// A non-numeric part such as "3-beta" makes parseInt throw, which is reported as not
			// newer.
			return false;
		}

		return false;
	}

	private PhoneModelUtils(Context context) {
		this.context = context;
	}

	/*
	 * 获取权限 android_id 内部函数调用
	 */
	public String getAndroidId() {
		// Read straight from secure settings; the value also feeds getDeviceId and getFirmware.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取AndroidManifest里定义的信息
	 */
	public PackageInfo getAndroidManifestInfo() {

		// If the lookup fails, this empty PackageInfo is returned, so getFirmware receives a null
		// packageName rather than an exception.
		PackageInfo info = new PackageInfo();

		PackageManager manager = null;

		try {
			manager = context.getPackageManager();
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * @return 获得手机当前品牌
	 */
	public String getCurrPhoneBrandModel() {
		// Branches are tested top to bottom and the first fit wins; no match leaves the empty
		// string.
		String phoneBrandModel = "";

		String BRAND = android.os.Build.BRAND;
		String MANUFACTURER = android.os.Build.MANUFACTURER;
		String MODEL = android.os.Build.MODEL;
		String DEVICE = android.os.Build.DEVICE;
		// These are case-sensitive substring tests on BRAND or MANUFACTURER. OPPO instead needs an
		// exact BRAND match.
		if (BRAND.contains("Xiaomi") || MANUFACTURER.contains("Xiaomi")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_XIAOMI;
		} else if (BRAND.contains("Huawei") || MANUFACTURER.contains("HUAWEI")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_HUAWEI;
		} else if (BRAND.contains("Meizu") || MANUFACTURER.contains("Meizu")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_MEIZU;
		} else if (BRAND.contains("GiONEE") || MANUFACTURER.contains("GiONEE")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_JINLI;
		} else if (BRAND.equals("OPPO")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_OPPO;
		} else if (BRAND.equals("OPPO") && MODEL.equals("U705T")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_OPPO_U750T;
		} else if (BRAND.equals("OPPO") && MODEL.equals("X9007")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_OPPO_X9007;
		} else if (BRAND.contains("Lenovo") || MANUFACTURER.contains("Lenovo")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_LENOVO;
		}

		else if (BRAND.contains("BBK") || MANUFACTURER.contains("BBK")) {
			phoneBrandModel = PHONE_CURR_BRAND_MODEL_BBK;
		}
		return phoneBrandModel;
	}

	/*
	 * 获取权限 获得标示手机唯一ID 调用getPhoneImeiNum, getMac,getAndroidId内部函数
	 */
	public String getDeviceId() {
		// IMEI, MAC ADDRESS, ANDROID_ID

		StringBuffer sb = new StringBuffer();
		// Joins the IMEI, MAC and Android ID with dashes and returns the MD5 of that text. The id
		// changes if any of the three changes, and a null part is appended as the text "null".
		sb.append(getPhoneImeiNum()).append("-").append(getMac()).append("-").append(getAndroidId());
		return Md5Utils.getMD5String(sb.toString());
	}

	/**
	 * 获取手机基本信息 调用 getPhoneAppVersion(), getPhoneImeiNum(),
	 * getPhoneImsiNum(),getPhoneDistinGuishability(), isPhoneCurrWifiOpen(),
	 * getPhoneUseNetWorkType(), getAndroidId(),getMac(), getDeviceId(),
	 * getAndroidManifestInfo()内部函数
	 */
	public Firmware getFirmware() {
		// Each setter triggers its own lookup. getMac and getAndroidId therefore run twice, once
		// directly and once inside getDeviceId.
		Firmware f = new Firmware();
		f.setClientVersion(getPhoneAppVersion(context.getPackageName()));
		f.setVersionCode(getVersionCode(context));// 版本号
		f.setImei(getPhoneImeiNum());
		f.setImsi(getPhoneImsiNum());

		// A model name with spaces keeps only its first two words, joined by an underscore: "Redmi
		// Note 8" becomes "Redmi_Note".
		String model = android.os.Build.MODEL;
		if (model.contains(" ")) {
			String[] strs = model.split(" ");
			model = strs[0] + "_" + strs[1];
		}

		f.setModel(model);
		f.setNetEnv(getNetType());// 网络
		f.setOperators(getPhoneUseMobileType());// 运营商
		f.setOs("android" + "-" + android.os.Build.VERSION.RELEASE);
		f.setPkg(getAndroidManifestInfo().packageName);
		f.setResolution(getPhoneDistinGuishability());
		f.setAndroid_id(getAndroidId());
		f.setMac(getMac());
		f.setDevice_id(getDeviceId());
		f.setBrand(android.os.Build.BRAND);

		return f;
	}

	/*
	 * 获取MAC地址 获的标示手机的MAC 内部函数调用
	 */
	public String getMac() {
		// Any exception along the way, including a null service or a null connection info, leaves
		// the empty string. A null from getMacAddress is passed through.
		String mac = "";
		try {
			// 调用系统服务,获取mac地址
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// 获取连接信息
			WifiInfo info = wifi.getConnectionInfo();
			// 获取Mac地址
			mac = info.getMacAddress();
		} catch (Exception e) {
			Log.e(TAG, "Could not get mac address." + e.toString());
		}
		return mac;
	}

	/*
	 * 获得application里的meta值
	 */
	public String getMetaValueFromAndroidManifest(String key) {
		// Returns null when the key is absent or not a string, and the empty string when there is
		// no meta-data or the package lookup fails.
		String Msg = "";
		try {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				ApplicationInfo appInfo =
						pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					Msg = appInfo.metaData.getString(key);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Msg;
	}

	/*
	 * 判断手机的网络状态 WIFI 对应返回值为 WIFI
	 */
	public String getNetType() {
		// WIFI 对应返回值为 WIFI
		if (isPhoneCurrWifiOpen()) {
			// Wi-Fi counts only when it is enabled and holds an IP address (see
			// isPhoneCurrWifiOpen). Otherwise the cellular type name is returned, which can be
			// null.
			return "WIFI";
		}
		return getPhoneUseNetWorkType();
	}

	/**
	 * 获取手机的版本信息
	 */
	public String getPhoneAppVersion() {
		if (context == null) {
			return null;
		}

		// Looks up this app's own package; any exception, including a missing package, is printed
		// and gives null.
		PackageManager p = context.getPackageManager();
		try {
			PackageInfo pak = p.getPackageInfo(context.getPackageName(), 0);
			return pak.versionName;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取指定包名手机的版本信息
	 */
	public String getPhoneAppVersion(String packName) {
		if (context == null) {
			return null;
		}

		// A missing context or a null or empty package name gives null without any lookup.
		if (packName == null || packName.equals("")) {
			return null;
		}

		PackageManager p = context.getPackageManager();
		try {
			PackageInfo pak = p.getPackageInfo(packName, 0);
			return pak.versionName;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取手机的屏幕分辨率
	 */
	public String getPhoneDistinGuishability() {
		StringBuffer sb = new StringBuffer();
		// getPhoneScreen is queried once per dimension. A 1080 by 2340 screen gives "1080*2340".
		sb.append(getPhoneScreen().widthPixels).append("*").append(getPhoneScreen().heightPixels);
		return sb.toString();
	}

	/**
	 * 获取手机的标识码 "IMEI"
	 */
	public String getPhoneImeiNum() {
		// Any exception, for example a SecurityException without phone-state permission, yields
		// the empty string. A null from getDeviceId is passed through.
		String imei = "";
		try {
			TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tel.getDeviceId();
		} catch (Exception e) {
			imei = "";
		}
		return imei;
	}

	/**
	 * 获取手机的标识码 "IMSI"
	 */
	public String getPhoneImsiNum() {
		// Same handling as getPhoneImeiNum, using the subscriber id instead.
		String imsi = "";
		try {
			TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tel.getSubscriberId();
		} catch (Exception e) {
			imsi = "";
		}
		return imsi;
	}

	/**
	 * 获取手机的屏幕信息
	 */
	public DisplayMetrics getPhoneScreen() {
		// Fetches fresh metrics from the default display on every call, unlike the cached copy in
		// PhoneScreenUtils.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 获取手机使用的语言
	 */
	public String getPhoneUseLanguage() {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * 获取手机的运营商类型
	 */
	public String getPhoneUseMobileType() {
		// Maps the SIM operator code to a short carrier label. An empty code, or any code other
		// than the four listed, gives null.
		String operator = null;
		TelephonyManager tpm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// "UNKNOWN" is returned only when the telephony service itself is missing.
		if (tpm == null) {
			operator = "UNKNOWN";
			return operator;
		}
		// Returns the MCC+MNC (mobile country code + mobile network code) of
		// the provider of the SIM. 5 or 6 decimal digits.
		// 返回值MCC + MNC（移动国家代码+移动网络码）5或6个十进制的位数为SIM卡的供应商
		String IMSI = tpm.getSimOperator();
		if (IMSI != null && IMSI.length() > 0) {
			if (IMSI.equals("46000") || IMSI.equals("46002")) {
				operator = "YD";
			} else if (IMSI.equals("46001")) {
				operator = "LT";
			} else if (IMSI.equals("46003")) {
				operator = "DX";
			}

			return operator;
		}
		return operator;
	}

	/**
	 * 获取手机使用的网络类型
	 */
	public String getPhoneUseNetWorkType() {
		// Types not listed in the switch, such as LTE, leave the result null. NETWORK_TYPE_UNKNOWN
		// maps to the label "UNKNOW" exactly as spelled.
		TelephonyManager tpm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mobileNetTypeName = null;
		switch (tpm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			mobileNetTypeName = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			mobileNetTypeName = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			mobileNetTypeName = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			mobileNetTypeName = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			mobileNetTypeName = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			mobileNetTypeName = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			mobileNetTypeName = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			mobileNetTypeName = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			mobileNetTypeName = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			mobileNetTypeName = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			mobileNetTypeName = "UNKNOW";
			break;
		default:
			break;
		}
		return mobileNetTypeName;

	}

	/**
	 * 获取版本号
	 */
	public String getVersionCode(Context context) {
		// Uses the context argument, not the stored one. Returns the integer versionCode as text,
		// or an empty string if the package lookup fails.
		String verCode = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			verCode = packInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 判断是否有网
	 */
	public boolean hasNetWork(Context context) {
		// Active network availability is checked first; the Wi-Fi test matters only when that
		// check is false.
		boolean flagNetwork = isPhoneCurrNetworkOpen(context);
		if (flagNetwork) {
			return flagNetwork;
		}

		boolean flagwifi = isPhoneCurrWifiOpen();

		if (flagwifi) {
			return flagwifi;
		}
		return false;
	}

	/**
	 * @description: 判断是否存在此包名的应用
	 */
	public boolean isExistsAppByPkgName(String packageName) {
		// A null name is rejected up front. Otherwise a package counts as installed when
		// getApplicationInfo succeeds, and NameNotFoundException means it is not installed.
		if (packageName == null) {
			return false;
		}
		boolean flag = true;

		try {
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(packageName, 0);

			if (info == null) {
				flag = false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			flag = false;
		}

		return flag;

	}

	/**
	 * @return 判断手机当前网络是否可用
	 */
	public boolean isPhoneCurrNetworkOpen(Context context) {
		// True only when an active network exists and reports itself available. A null service, no
		// active network or any exception gives false.
		try {
			ConnectivityManager cm =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != cm) {
				NetworkInfo net = cm.getActiveNetworkInfo();
				if (null != net) {
					if (net.isAvailable()) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @return 判断手机当前的wifi是否已打开
	 */
	public boolean isPhoneCurrWifiOpen() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		int wifiIp = 0;
		try {
			wifiInfo = wm.getConnectionInfo();
		} catch (Exception e) {

		}

		// An exception from getConnectionInfo is swallowed and treated as IP 0, so Wi-Fi then
		// counts as off.
		wifiIp = wifiInfo == null ? 0 : wifiInfo.getIpAddress(); // 获取到Wi-Fi当前IP地址
		// Wi-Fi that is enabled but has no assigned address (IP 0) still returns false.
		if (wm.isWifiEnabled() && wifiIp != 0) {
			return true;
		}
		return false;

	}

	/**
	 * @description: pkName应用的默认启动activity
	 */
	public void startActionByPkName(Context context, String pkName) {
		if (pkName == null) {
			return;
		}
		PackageManager manager = context.getPackageManager();

		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		i = manager.getLaunchIntentForPackage(pkName);
		// A package with no launchable activity gives a null intent, and nothing is started.
		if (i == null) {
			return;
		}

		context.startActivity(i);

	}

	/**
	 * @description: pkName应用的默认启动activity, 失败时只记录日志
	 */
	public void startActionByPkName(String pkName) {
		// Unlike the overload above, this uses the stored context and catches any failure.
		if (pkName == null) {
			return;
		}

		try {

			PackageManager manager = this.context.getPackageManager();

			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			i = manager.getLaunchIntentForPackage(pkName);

			// A null launch intent or a failed start is caught and only logged.
			context.startActivity(i);

		} catch (Exception e) {
			Log.e(TAG, "打开失败", e);
		}
	}
}
