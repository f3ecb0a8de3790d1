/*
 * Gathers the common request parameters: user id, token and login name, plus a firmware block of
 * device, network, battery, location and fingerprint values. One process-wide instance keeps a
 * context and a small LRU cache. Session values are read through the cache, then the settings
 * store, then SharedPreferences, and each write goes to all three. The constructor runs getfm
 * once, so the stored channel value is ready before any firmware block is built.
 */
package com.belnofen.video.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belnofen.video.storage.setting.SettingSaveValueUtils;
import com.belnofen.video.storage.sp.SharedPreferences;
import com.belnofen.video.third.LocationObj;
import com.belnofen.video.util.Firmware;
import com.belnofen.video.util.GsonUtils;
import com.belnofen.video.util.PhoneModelUtils;
import com.belnofen.video.util.Utils;
import com.baidu.android.bba.common.util.DeviceId;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicsParams {

    public static final String SP_KEY_TEMPERATURE = "sp_key_temperature";
    public static final String SP_KEY_VOLTAGE = "sp_key_voltage";
    public static final String SETTING_KEY_OF_USER_ID = "news_user_id";
    public static final String SETTING_KEY_OF_TOKEN = "news_token";
    public static final String SETTING_KEY_OF_LOGIN_NAME = "news_login_name";
    public static final String SP_KEY_LOCAL_LBS_INFO = "sp_key_local_lbs_info";//保存到本地的逆地址解析请求返回值
    public static final String SETTING_DEVICE_ID = "mokuDeviceId";

    /**
     * getInstance creates this lazily and keeps it for the whole process. The context from that
     * first call stays until getBasicsParams replaces it with the application context.
     */
    private static BasicsParams ourInstance = null;

    private Context context;
    /**
     * Front cache for session values, keyed by the SETTING_KEY_* names. It may hold empty strings,
     * which reads treat as misses.
     */
    private BasicsParamsLruCache basicsParamsLruCache;

    private BasicsParams() {
    }

    private BasicsParams(Context context) {
        this.context = context;
        basicsParamsLruCache = new BasicsParamsLruCache();
        getfm();
    }

    /**
     * Copies the Firmware values into JSON and adds values read from storage. The "fm" key is
     * written twice, and the second put, taken from "mrzd_fm" with default "com.mrzd", replaces
     * the Firmware value. A JSONException stops the remaining puts, so the object then holds only
     * the keys added before it.
     */
    private JSONObject conversionFirmwareType(Firmware firmware) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientVersion", firmware.getClientVersion());
            jsonObject.put("versionCode", firmware.getVersionCode());
            jsonObject.put("imei", firmware.getImei());
            jsonObject.put("imsi", firmware.getImsi());
            jsonObject.put("fm", firmware.getFm());
            jsonObject.put("os", firmware.getOs());
            jsonObject.put("model", firmware.getModel());
            jsonObject.put("operators", firmware.getOperators());
            jsonObject.put("resolution", firmware.getResolution());
            jsonObject.put("netEnv", firmware.getNetEnv());
            jsonObject.put("pkg", firmware.getPkg());
            jsonObject.put("mac", firmware.getMac());
            jsonObject.put("android_id", firmware.getAndroid_id());
            jsonObject.put("device_id", firmware.getDevice_id());
            // A new random UUID is made on every call, so this value differs between requests.
            String ymDeviceId = UUID.randomUUID().toString();
            jsonObject.put("ym_device_id", ymDeviceId);
            jsonObject.put("brand", firmware.getBrand());
            jsonObject.put("voltage", new SharedPreferences(context).getString(SP_KEY_VOLTAGE, "10000"));
            jsonObject.put("temperature", new SharedPreferences(context).getString(SP_KEY_TEMPERATURE, "10000"));
            jsonObject.put("fm", new SharedPreferences(context).getString("mrzd_fm", "com.mrzd"));
            // Location goes in as a nested object, which is empty when no saved location can be
            // read.
            jsonObject.put("user_lbs_info", GetInfoLocation());
            jsonObject.put(SETTING_DEVICE_ID, getBaiduId());
			jsonObject.put("fingerprint",getFingerprint());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the device id kept in settings. DeviceId is asked only when that setting is empty,
     * and its answer is saved so later calls skip the lookup. If the lookup throws, the empty
     * setting value is returned.
     */
    private String getBaiduId() {
        String baiduId = SettingSaveValueUtils.getInstance(context).getKeyFromSetting(SETTING_DEVICE_ID);
        if (TextUtils.isEmpty(baiduId)) {
            try {
                baiduId = DeviceId.getDeviceID(context);
                SettingSaveValueUtils.getInstance(context).setKeyToSetting(SETTING_DEVICE_ID, baiduId);
                Log.e("", "getBaiduId is : " + baiduId);
            } catch (Exception e) {
                Log.e("BasicsParams", "getBaiduId>>error:" + e.getMessage());
            }
        }
        return baiduId;
    }

    /**
     * Looks up a value in three tiers: the LRU cache, then the settings store, then
     * SharedPreferences with default "". A tier is tried only when the one before it gave an empty
     * result, and whatever is found, even an empty value, is put back into the cache. A null key
     * returns "" without touching storage.
     */
    private String getBasicsParamsByKey(String key) {
        String basicsParams = "";
        if (key != null) {
            if (basicsParamsLruCache != null) {
                basicsParams = basicsParamsLruCache.get(key);
            }
            if (TextUtils.isEmpty(basicsParams)) {
                basicsParams = SettingSaveValueUtils.getInstance(context).getKeyFromSetting(key);
                if (basicsParamsLruCache != null) {
                    basicsParamsLruCache.put(key, basicsParams);
                }
            }
            if (TextUtils.isEmpty(basicsParams)) {
                basicsParams = new SharedPreferences(context).getString(key, "");
                if (basicsParamsLruCache != null) {
                    basicsParamsLruCache.put(key, basicsParams);
                }
            }
        }
        return basicsParams;
    }

    /**
     * Uses Build.FINGERPRINT unless it is empty or "unknown". In that case it rebuilds the same
     * layout from its parts: brand "acme", product "p1", device "d1", release "9", id "X1",
     * incremental "42", type "user" and tags "release-keys" give
     * "acme/p1/d1:9/X1/42:user/release-keys".
     */
    private String getFingerprint() {
        String fingerprint = Build.FINGERPRINT;
        if (TextUtils.isEmpty(fingerprint) || fingerprint.equalsIgnoreCase("unknown")) {
            String brand = Build.BRAND;
            String product = Build.PRODUCT;
            String device = Build.DEVICE;
            String release = Build.VERSION.RELEASE;
            String id = Build.ID;
            String incremental = Build.VERSION.INCREMENTAL;
            String type = Build.TYPE;
            String tags = Build.TAGS;
            fingerprint = brand + "/" + product + "/" + device + ":" + release + "/" + id + "/" + incremental + ":" + type + "/" + tags;
        }
        return fingerprint;
    }

    public static BasicsParams getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new BasicsParams(context);
        }
        return ourInstance;
    }

    /**
     * Sets the channel value that is later read as "mrzd_fm". A saved "user_fm" wins. When none is
     * saved (read back as the "nofm" default), the channel name from Utils is copied if it is
     * non-empty; otherwise "mrzd_fm" is left as it was.
     */
    private void getfm() {
        String user_fm = new SharedPreferences(context).getString("user_fm", "nofm");
        if (user_fm.equals("nofm")) {
            if (!TextUtils.isEmpty(Utils.getChannelName(context))) {
                String channelName = Utils.getChannelName(context);
                new SharedPreferences(context).putString("mrzd_fm", channelName);
            }
        } else {
            new SharedPreferences(context).putString("mrzd_fm", new SharedPreferences(context).getString("user_fm", "nofm"));
        }
    }

    /**
     * Writes a value to the cache and the settings store, and to SharedPreferences only when the
     * value stored there differs. Null is treated as "". An empty value is dropped unless isClean
     * is true, so ordinary saves can never blank a key. A null key is always ignored.
     */
    private void saveBasicsParamsByKey(String key, String basicsParams, boolean isClean) {
        if (basicsParams == null) {
            basicsParams = "";
        }
        if (key == null || (TextUtils.isEmpty(basicsParams) && !isClean)) {
            return;
        }
        if (basicsParamsLruCache != null) {
            basicsParamsLruCache.put(key, basicsParams);
        }
        SettingSaveValueUtils.getInstance(context).setKeyToSetting(key, basicsParams);
        if (!basicsParams.equals(new SharedPreferences(context).getString(key, ""))) {
            new SharedPreferences(context).putString(key, basicsParams);
        }
    }

    /**
     * isClean makes the empty string overwrite all three session keys in every tier.
     */
    public void cleanUidAndToken() {
        saveBasicsParamsByKey(SETTING_KEY_OF_USER_ID, "", true);
        saveBasicsParamsByKey(SETTING_KEY_OF_TOKEN, "", true);
        saveBasicsParamsByKey(SETTING_KEY_OF_LOGIN_NAME, "", true);
    }

    /**
     * 获取基础公参
     *
     * @param context     上下文信息
     * @param isNeedToken 判断是否需要uid和token
     * @return json数据
     */
    public JSONObject getBasicsParams(Context context, boolean isNeedToken) {
        // Replaces the stored context with the application context, so this call and all later
        // storage reads use it.
        this.context = context.getApplicationContext();
        Firmware firmware = PhoneModelUtils.getInstance(context).getFirmware();
        JSONObject jsonObject = new JSONObject();
        try {
            // uid and token are added only when asked for, next to the nested firmware object.
            if (isNeedToken) {
                jsonObject.put("uid", getUserId());
                jsonObject.put("token", getToken());
            }
            jsonObject.put("firmware", conversionFirmwareType(firmware));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Builds the same firmware values as a flat string map, using the stored context. Unlike the
     * JSON form, "fm" here keeps the Firmware value, and location is stored as JSON text. Any
     * exception stops the puts and returns the entries added so far.
     */
    public Map<String, String> getFirmwareMap() {
        Firmware firmware = PhoneModelUtils.getInstance(context).getFirmware();
        Map<String, String> indexMap = new HashMap<>();
        try {
            indexMap.put("clientVersion", firmware.getClientVersion());
            indexMap.put("versionCode", firmware.getVersionCode());
            indexMap.put("imei", firmware.getImei());
            indexMap.put("imsi", firmware.getImsi());
            indexMap.put("fm", firmware.getFm());
            indexMap.put("os", firmware.getOs());
            indexMap.put("model", firmware.getModel());
            indexMap.put("operators", firmware.getOperators());
            indexMap.put("resolution", firmware.getResolution());
            indexMap.put("netEnv", firmware.getNetEnv());
            indexMap.put("pkg", firmware.getPkg());
            indexMap.put("mac", firmware.getMac());
            indexMap.put("android_id", firmware.getAndroid_id());
            indexMap.put("device_id", firmware.getDevice_id());
            String ymDeviceId = UUID.randomUUID().toString();
            indexMap.put("ym_device_id", ymDeviceId);
            indexMap.put("brand", firmware.getBrand());
            indexMap.put("voltage", new SharedPreferences(context).getString(SP_KEY_VOLTAGE, "10000"));
            indexMap.put("temperature", new SharedPreferences(context).getString(SP_KEY_TEMPERATURE, "10000"));
            indexMap.put("user_lbs_info", GetInfoLocation().toString());
            indexMap.put(SETTING_DEVICE_ID, getBaiduId());
            indexMap.put("fingerprint", getFingerprint());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return indexMap;
    }

    /**
     * Parses the saved location JSON into a LocationObj and copies its eight fields. The default
     * is plain text, not location JSON. So when nothing is saved, or parsing fails or yields null,
     * the exception is caught and an empty or partly filled object is returned.
     */
    public JSONObject GetInfoLocation() {
        JSONObject jsonObject = new JSONObject();
        try {
            LocationObj locationObj = GsonUtils.loadAs(new SharedPreferences(context).getString(SP_KEY_LOCAL_LBS_INFO, "暂未获取到位置信息"), LocationObj.class);
            jsonObject.put("Locationfrom", locationObj.getLocationfrom());
            jsonObject.put("LocationCity", locationObj.getLocationCity());
            jsonObject.put("LocationCountry", locationObj.getLocationCountry());
            jsonObject.put("LocationDes", locationObj.getLocationDes());
            jsonObject.put("LocationPOI", locationObj.getLocationPOI());
            jsonObject.put("LocationLat", locationObj.getLocationLat());
            jsonObject.put("Locationlng", locationObj.getLocationlng());
            jsonObject.put("LocationAccurancy", locationObj.getLocationAccurancy());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getLoginName() {
        return getBasicsParamsByKey(SETTING_KEY_OF_LOGIN_NAME);
    }

    public String getToken() {
        return getBasicsParamsByKey(SETTING_KEY_OF_TOKEN);
    }

    public String getUserId() {
        return getBasicsParamsByKey(SETTING_KEY_OF_USER_ID);
    }

    /**
     * True only when both the user id and the token are non-empty.
     */
    public boolean isUidTokenExist() {
        if (!TextUtils.isEmpty(getUserId())) {
            return !TextUtils.isEmpty(getToken());
        } else {
            return false;
        }
    }

    /**
     * Written straight to SharedPreferences, skipping the cache and the settings store, as voltage
     * and temperature are below.
     */
    public void saveLocalLbsInfo(String info) {
        new SharedPreferences(context).putString(SP_KEY_LOCAL_LBS_INFO, info);
    }

    public void saveLoginName(String loginName) {
        saveBasicsParamsByKey(SETTING_KEY_OF_LOGIN_NAME, loginName, false);
    }

    public void saveTemperature(String Temperature) {
        new SharedPreferences(context).putString(SP_KEY_TEMPERATURE, Temperature);
    }

    public void saveToken(String token) {
        saveBasicsParamsByKey(SETTING_KEY_OF_TOKEN, token, false);
    }

    public void saveUserId(String userId) {
        saveBasicsParamsByKey(SETTING_KEY_OF_USER_ID, userId, false);
    }

    /**
     * Each save skips an empty value, so passing "" for any argument keeps that key's previous
     * value. Use cleanUidAndToken to clear them.
     */
    public void saveUserIdAndToken(String userId, String token, String loginName) {
        saveUserId(userId);
        saveToken(token);
        saveLoginName(loginName);
    }

    public void saveVoltage(String Voltage) {
        new SharedPreferences(context).putString(SP_KEY_VOLTAGE, Voltage);
    }

}
