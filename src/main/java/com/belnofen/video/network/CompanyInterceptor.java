/*
 * Wraps every API call. Non-GET requests have their parameters rebuilt by InterceptorTool,
 * encrypted, and sent as a single "params" form field; GET requests pass through unchanged. The
 * response body is buffered, then decrypted unless the request carried a non-empty "encryption"
 * header. InterceptorTool then reshapes it, any "result" code is shown through ShowErrorTool, and
 * the body is returned in a new response. The headers "format-data", "encryption" and
 * "needUidToken" control this per request, and LogSwitchLruCache decides whether URLs, bodies and
 * timings go to a local file and to logcat.
 */
package com.belnofen.video.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belnofen.video.util.DESCoder;
import com.belnofen.video.util.Encodes;
import com.belnofen.video.util.GsonUtils;
import com.belnofen.video.util.logPrint.LogType;
import com.belnofen.video.util.logPrint.LogUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class CompanyInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = CompanyInterceptor.class.getSimpleName();

    /**
     * Formats elapsed seconds to two decimal places, so 1234 ms becomes "1.23".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private Context context;
    private LogSwitchLruCache logSwitchLruCache;

    private CompanyInterceptor() {
    }

    private CompanyInterceptor(Context context) {
        this.context = context;
        logSwitchLruCache = new LogSwitchLruCache();
    }

    /**
     * Reverses the request encoding: URL-decode, then Base64-decode, then DES-decrypt. On any
     * failure it logs and returns the input unchanged, so a body that was never encrypted still
     * passes through.
     */
    private static String DESCoderBase64URLDecoder(String s) {
        try {
            String URLDecoderData = URLDecoder.decode(s, "UTF-8");

            byte[] b_encrypt = Encodes.decodeBase64(URLDecoderData);

            return new String(DESCoder.decrypt(b_encrypt));
        } catch (Exception e) {
            Log.e("MrzdNetwork", s, e);
            return s;
        }
    }

    /**
     * Trims, DES-encrypts, Base64-encodes and then URL-encodes the text. On failure it returns "",
     * and the request is sent with an empty params field.
     */
    private static String DESCoderBase64URLEncoder(String str) {
        try {
            byte[] b_encrypt = DESCoder.encrypt(str.trim().getBytes());
            String urlBase64EncoderData = Encodes.encodeBase64(b_encrypt);

            urlBase64EncoderData = URLEncoder.encode(urlBase64EncoderData, "UTF-8");

            return urlBase64EncoderData;
        } catch (Exception e) {
            Log.e("MrzdNetwork", e.getMessage(), e);
            return "";
        }

    }

    /**
     * Each call makes a new instance with its own log-switch cache.
     */
    public static CompanyInterceptor create(Context context) {
        return new CompanyInterceptor(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();

        Request request = chain.request();
        String formatData = request.header("format-data");
        String encryption = request.header("encryption");
        // Only the exact value "false" in this header leaves uid and token out of the parameters.
        String isNeedUidToken = request.header("needUidToken");
        //默认需要uid和token
        boolean needUidToken = TextUtils.isEmpty(isNeedUidToken) || !isNeedUidToken.equals("false");

        Request.Builder requestBuilder;
        String params = "";

        // GET requests keep their URL and all their headers, control headers included, and params
        // stays "" for the logs.
        if (request.method().equalsIgnoreCase("get")) {
            Log.e(TAG, "get: " + request.url());
        } else {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();

            // urlBuilder is passed in and its result becomes the new URL, so customParams can
            // change the URL as well as build the parameter string.
            params = InterceptorTool.getInstance().customParams(this.context, request, urlBuilder, needUidToken);

            FormBody body = new FormBody.Builder()
                    .add("params", DESCoderBase64URLEncoder(params))
                    .build();

            HttpUrl url = urlBuilder.build();

            requestBuilder = request.newBuilder();
            // Removes the control headers before the request leaves, and turns the request into a
            // POST with the encrypted form body.
            request = requestBuilder.removeHeader("format-data").removeHeader("encryption").removeHeader("needUidToken").post(body).url(url.url()).build();
        }

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        // Reading from a clone keeps the buffered bytes in the source.
        String bodyString = buffer.clone().readString(charset);
        if (response.code() == 200) {
            Log.e(TAG, "url: " + request.url() + ">>: " + bodyString);
            // Decryption runs unless the request sent a non-empty "encryption" header.
            if (TextUtils.isEmpty(encryption)) {
                bodyString = DESCoderBase64URLDecoder(bodyString);
            }
            try {
                if (GsonUtils.isGoodJson(bodyString)) {
                    // Only a non-empty reshaped object replaces the body, and its "result" code,
                    // if present, goes to ShowErrorTool first.
                    JSONObject jsonObject = InterceptorTool.getInstance().formatBody(formatData, bodyString);

                    if (jsonObject.length() > 0) {
                        if (jsonObject.has("result")) {
                            int result = jsonObject.getInt("result");
                            ShowErrorTool.getInstance().showSystemDialog(this.context, result);
                        }
                        bodyString = jsonObject.toString();
                    }
                }

            } catch (Exception e) {
                // When parsing fails, the body stays as it was before the failing step.
                if (logSwitchLruCache != null && logSwitchLruCache.isLogToLocal(context)) {
                    LogUtils.getInstance(context).printf("log_file_mrzd_task", "接口数据解析失败", "失败原因", LogType.ERROR, "reason: " + e.getMessage());
                }
                Log.e(TAG, "bodyString", e);
            }
        } else {
            if (logSwitchLruCache != null && logSwitchLruCache.isLogToLocal(context)) {
                LogUtils.getInstance(context).printf("log_file_mrzd_task", "接口返回不是200", "失败原因", LogType.ERROR, "reason: " + "code:" + response.code() + "message:" + response.message());
            }
        }

        if (logSwitchLruCache != null && logSwitchLruCache.isLogToLocal(context)) {
            LogUtils.getInstance(context).printf("log_mrzd_client", TAG, "request", LogType.INFO, "url: " + request.url(),
                    "params: " + params,
                    "response: " + bodyString,
                    "耗时: " + df.format((System.currentTimeMillis() - startTime) / 1000f) + "s");
        }
        if (logSwitchLruCache != null && logSwitchLruCache.isLogToLogcat(context)) {
            Log.e(TAG, "url: " + request.url() + "\r\n" +
                    "params: " + params + "\r\n" +
                    "response: " + bodyString + "\r\n" +
                    "time: " + df.format((System.currentTimeMillis() - startTime) / 1000f) + "s");
        }

        // The original body has been read here, so a fresh body is built from the possibly
        // rewritten text and the original content type.
        return response.newBuilder()
                .body(ResponseBody.create(contentType, bodyString))
                .build();
    }

}
