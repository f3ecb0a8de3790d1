/*
 * Helpers for an OkHttp request interceptor. customParams folds a request's URL query parameters
 * into the shared basic-parameter JSON and strips them from a URL builder. formatBody reshapes a
 * server reply into one object holding the raw text, a message for its result code and the payload
 * under "data". getTestJson returns canned reply text for two endpoint paths. The single instance
 * holds no state of its own; the basic parameters come from BasicsParams for the given context.
 */
package com.belnofen.video.network;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.video.source.remote.result.ResultCode;
import com.belnofen.video.util.GsonUtils;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorTool {

    private static final String TAG = InterceptorTool.class.getSimpleName();

    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this same
     * object.
     */
    private static InterceptorTool ourInstance = new InterceptorTool();

    public static InterceptorTool getInstance() {
        return ourInstance;
    }

    private InterceptorTool() {
    }

    /**
     * Returns the merged JSON as a string and removes each handled name from urlBuilder. The
     * caller should make the builder from oldRequest's URL and build the new URL only after this
     * call. Query values override basic parameters of the same name. Example:
     * "?page=2&filter={"a":1}" adds page as the string "2" and filter as a nested object.
     */
    public String customParams(Context context, Request oldRequest, HttpUrl.Builder urlBuilder, boolean needSign) {
        // move the url's query parameters into the basic params json and strip them from the url
        Set<String> names = oldRequest.url().queryParameterNames();

        JSONObject jsonObject = BasicsParams.getInstance(context).getBasicsParams(context, needSign);
        try {
            // An exception stops the loop, so later names stay in the URL and are left out of the
            // JSON; the partly filled object is still returned.
            for (String name : names) {
                // queryParameter gives only the first value of a repeated name, while
                // removeAllQueryParameters below drops every copy. A name with no value yields
                // null, and org.json's put with null removes that key.
                String value = oldRequest.url().queryParameter(name);
                // Only text that contains "{" and also passes the validity check becomes a nested
                // object; a malformed "{..." value is kept as a plain string.
                if(!TextUtils.isEmpty(value) && value.contains("{") && GsonUtils.isGoodJson(value)) {
                    jsonObject.put(name, new JSONObject(value));
                } else {
                    jsonObject.put(name, value);
                }
                urlBuilder.removeAllQueryParameters(name);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Example: body {"result":0,"list":[1]} with resultKeyName "list" gives
     * {"result":0,"json":"<body>","message":<text for 0>,"data":[1]}.
     */
    public JSONObject formatBody(String resultKeyName, String body) {

        // Stays empty if body is not valid JSON, so callers get an object with no keys rather than
        // null.
        JSONObject result = new JSONObject();

        try {
            result = new JSONObject(body);

            // getInt throws when "result" is missing or not numeric. The parsed body is then
            // returned without the added keys, because result was already reassigned above.
            int resultCode = result.getInt("result");
            result.put("json", body);
            result.put("message", ResultCode.GetMessageByResult(resultCode));
            if (result.has(resultKeyName)) {
                result.put("data", result.get(resultKeyName));
                result.remove(resultKeyName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns fixed reply text when the full URL string ends with one of two task paths, and null
     * for any other URL. A query string after the path stops the match.
     */
    public String getTestJson(Request request) {
        String jsonString = null;
        if (request.url().toString().endsWith("task/data/limitedTasks.json")) {
            jsonString = "{\"startTime\":1483471741453,\"result\":\"000\",\"endTime\":1483558141453,\"task\":{\"id\":\"7780288d92d34938b2d33ef7cc3c451b\",\"icon\":null,\"name\":\"快速\",\"descr\":\"老板锁屏\",\"consume\":null,\"gain\":6000,\"startTime\":null,\"endTime\":null,\"repeated\":0,\"data\":\"[{\\\"icon\\\":\\\"http://203.0.113.1/public/ctc/qrCpa/icon/AB0AA13FE23BD7F267AF63D3701F451D.png\\\",\\\"startDate\\\":1480348800000,\\\"detail\\\":\\\"http://203.0.113.1/public/ctc/app/descr/com.kyh.star-1.2-546.html\\\",\\\"status\\\":1,\\\"hash\\\":\\\"e942b597e77aeb2c0632ca22e754d1c3\\\",\\\"broadcast\\\":\\\"{\\\\\\\"inst\\\\\\\":{\\\\\\\"code\\\\\\\":\\\\\\\"PACKAGE_ADDED_ACTION\\\\\\\",\\\\\\\"hintMsg\\\\\\\":\\\\\\\"请体验一万年\\\\\\\",\\\\\\\"hintTimeout\\\\\\\":\\\\\\\"30\\\\\\\",\\\\\\\"name\\\\\\\":\\\\\\\"安装应用\\\\\\\",\\\\\\\"price\\\\\\\":100,\\\\\\\"type\\\\\\\":\\\\\\\"inst\\\\\\\"}}\\\",\\\"pkg\\\":\\\"com.kyh.star\\\",\\\"download\\\":\\\"http://203.0.113.1/public/ctc/app/apk/com.kyh.star-1.2-546.apk\\\",\\\"thumbnails\\\":\\\"null\\\",\\\"cv\\\":\\\"{'max':'10.0.0','min':'1.0.0'}\\\",\\\"type\\\":\\\"qrCpa\\\",\\\"updateDate\\\":1480412402000,\\\"size\\\":18.47,\\\"version\\\":\\\"1.2\\\",\\\"configs\\\":\\\"{\\\\\\\"briefIntro\\\\\\\":\\\\\\\"快乐追赵聪\\\\\\\",\\\\\\\"extraSignGain\\\\\\\":100,\\\\\\\"filterByRank\\\\\\\":[\\\\\\\"1\\\\\\\",\\\\\\\"2\\\\\\\",\\\\\\\"3\\\\\\\",\\\\\\\"4\\\\\\\",\\\\\\\"5\\\\\\\",\\\\\\\"6\\\\\\\",\\\\\\\"7\\\\\\\"],\\\\\\\"leftChance\\\\\\\":200,\\\\\\\"startTime\\\\\\\":\\\\\\\"08:30\\\\\\\",\\\\\\\"totalSubmit\\\\\\\":0}\\\",\\\"id\\\":\\\"8a04b53a588febbc0158af7675070070\\\",\\\"v\\\":1483472101280,\\\"price\\\":400,\\\"name\\\":\\\"限量_快乐追赵聪\\\",\\\"dtype\\\":1,\\\"createDate\\\":1480412402000}]\",\"type\":\"004\",\"times\":null,\"displayTime\":null,\"limitOfShow\":-1,\"config\":\"{\\\"numOfFirstday\\\":1,\\\"filterBySIM\\\":false,\\\"restriction\\\":0,\\\"wifiDownload\\\":0,\\\"extraSignTimes\\\":1,\\\"numOfOtherday\\\":1,\\\"midPage\\\":\\\"gdt\\\",\\\"extraSignGain\\\":100,\\\"storage\\\":100}\"}}";
        } else if (request.url().toString().endsWith("task/data/currentTasks.json")) {
            jsonString = "{\"startTime\":1483471741453,\"result\":\"000\",\"endTime\":1483558141453,\"task\":{\"id\":\"7780288d92d34938b2d33ef7cc3c451b\",\"icon\":null,\"name\":\"快速\",\"descr\":\"老板锁屏\",\"consume\":null,\"gain\":6000,\"startTime\":null,\"endTime\":null,\"repeated\":0,\"data\":\"[{\\\"icon\\\":\\\"http://203.0.113.1/public/ctc/qrCpa/icon/AB0AA13FE23BD7F267AF63D3701F451D.png\\\",\\\"startDate\\\":1480348800000,\\\"detail\\\":\\\"http://203.0.113.1/public/ctc/app/descr/com.kyh.star-1.2-546.html\\\",\\\"status\\\":1,\\\"hash\\\":\\\"e942b597e77aeb2c0632ca22e754d1c3\\\",\\\"broadcast\\\":\\\"{\\\\\\\"inst\\\\\\\":{\\\\\\\"code\\\\\\\":\\\\\\\"PACKAGE_ADDED_ACTION\\\\\\\",\\\\\\\"hintMsg\\\\\\\":\\\\\\\"请体验一万年\\\\\\\",\\\\\\\"hintTimeout\\\\\\\":\\\\\\\"40\\\\\\\",\\\\\\\"name\\\\\\\":\\\\\\\"安装应用\\\\\\\",\\\\\\\"price\\\\\\\":100,\\\\\\\"type\\\\\\\":\\\\\\\"inst\\\\\\\"}}\\\",\\\"pkg\\\":\\\"com.kyh.star\\\",\\\"download\\\":\\\"http://203.0.113.1/public/ctc/app/apk/com.kyh.star-1.2-546.apk\\\",\\\"thumbnails\\\":\\\"null\\\",\\\"cv\\\":\\\"{'max':'10.0.0','min':'1.0.0'}\\\",\\\"type\\\":\\\"cpa\\\",\\\"updateDate\\\":1480412402000,\\\"size\\\":18.47,\\\"version\\\":\\\"1.2\\\",\\\"configs\\\":\\\"{\\\\\\\"briefIntro\\\\\\\":\\\\\\\"快乐追赵聪\\\\\\\",\\\\\\\"extraSignGain\\\\\\\":100,\\\\\\\"filterByRank\\\\\\\":[\\\\\\\"1\\\\\\\",\\\\\\\"2\\\\\\\",\\\\\\\"3\\\\\\\",\\\\\\\"4\\\\\\\",\\\\\\\"5\\\\\\\",\\\\\\\"6\\\\\\\",\\\\\\\"7\\\\\\\"],\\\\\\\"leftChance\\\\\\\":200,\\\\\\\"startTime\\\\\\\":\\\\\\\"08:30\\\\\\\",\\\\\\\"totalSubmit\\\\\\\":0}\\\",\\\"id\\\":\\\"8a04b53a588febbc0158af7675070070\\\",\\\"v\\\":1483472101280,\\\"price\\\":400,\\\"name\\\":\\\"快速_快乐追赵聪\\\",\\\"dtype\\\":1,\\\"createDate\\\":1480412402000}]\",\"type\":\"004\",\"times\":null,\"displayTime\":null,\"limitOfShow\":-1,\"config\":\"{\\\"numOfFirstday\\\":1,\\\"filterBySIM\\\":false,\\\"restriction\\\":0,\\\"wifiDownload\\\":0,\\\"extraSignTimes\\\":1,\\\"numOfOtherday\\\":1,\\\"midPage\\\":\\\"gdt\\\",\\\"extraSignGain\\\":100,\\\"storage\\\":100}\"}}";
        }
        return jsonString;
    }


}
