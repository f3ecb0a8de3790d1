package com.belnofen.video.third;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ip 获取位置信息
 */
public class IpLocationUtils {

    private static final String TAG = IpLocationUtils.class.getSimpleName();
    private static IpLocationUtils mIpLocationUtils = null;
    private String sinaurl = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json";
    /**
     * The request URL is this prefix plus the dotted Wi-Fi address from getlocalip.
     */
    private String taobaourl = "http://ip.taobao.com/service/getIpInfo.php?ip=";
    private Context mContext;

    private IpLocationUtils(Context context) {
        this.mContext = context;
    }

    public static IpLocationUtils getInstance(Context context) {
        if (mIpLocationUtils == null) {
            mIpLocationUtils = new IpLocationUtils(context);
        }
        return mIpLocationUtils;
    }

    /**
     * 使用Android原生的HttpURLConnection进行请求
     *
     * @param urlpath 地址
     * @param param   请求中的参数
     */
    private String doPostNative(String urlpath, String param) {
        String msg = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlpath);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The 5000 ms limit applies separately to connecting and to each read.
            int timeout = 1000 * 5;
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);

            //设置一个输入流以用于从服务器得到响应。
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            //使用一个阅读器，从响应读取数据。
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            //循环每一行。
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with no separator; bytes are
                // decoded with the default charset.
                builder.append(line);
            }
            msg = builder.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Returns empty when the URL is malformed or any I/O fails, including HTTP error statuses,
        // for which getInputStream throws.
        return msg;
    }

    /**
     * 将Unicode码转为汉字
     *
     * @param str 待转换的字符串
     * @return
     */
    public String compileString(String str) {
        StringBuffer sb = new StringBuffer();
        // Null and empty input both return an empty string.
        if (str == null || str.equals("")) {
            return sb.toString();
        }
        Pattern p = Pattern.compile("(?i)\\\\u([\\da-f]{4})");
        Matcher m = p.matcher(str);
        while (m.find()) {
            // The four hex digits are parsed in base 16 into one UTF-16 char, so a surrogate pair
            // arrives as two matches and rejoins in order.
            m.appendReplacement(sb, Character.toString((char) Integer.parseInt(m.group(1), 16)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public String doPost(String urlpath, String param) {
        // Logs the URL only when the debug flag in LocationUtils is set.
        if (LocationUtils.__DEBUG__) {
            Log.e(TAG, "post url is : " + urlpath);
        }
        return doPostNative(urlpath, param);
    }

    /* 获得本机实际网络ip */
    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address of the first interface that has one, which
            // can be IPv6 or IPv4 depending on enumeration order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns empty when there is no non-loopback address or enumeration throws.
        return "";
    }

    public static final int TYPE_REQ_URL_SINA = 1;     // 请求新浪ip定位
    public static final int TYPE_REQ_URL_TAOBAO = 2;     // 请求淘宝ip定位

    public void getLocationByIp(final Callback callback, final int req_type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String locationString = "";
                if (req_type == TYPE_REQ_URL_SINA) {
                    // This URL goes straight to doPostNative and skips the debug log that doPost
                    // adds.
                    locationString = compileString(doPostNative(sinaurl, ""));
                } else if (req_type == TYPE_REQ_URL_TAOBAO) {
                    // When there is no Wi-Fi address, getlocalip returns null and the URL ends in
                    // the text "null".
                    String requestUrl = taobaourl + getlocalip();
                    locationString = compileString(doPost(requestUrl, ""));
                }

                // Under 5 characters counts as failure, including the empty result of a failed
                // request or an unknown req_type. Both callbacks run on the worker thread, not the
                // main thread.
                if (locationString != null && locationString.length() < 5) {
                    callback.onFailure("");
                } else {
                    callback.onSuccess(locationString);
                }
            }
        }).start();
    }

    private String getlocalip() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        try {
            // getIpAddress packs IPv4 with the first octet in the low byte; 0 means there is no
            // address.
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            if (LocationUtils.__DEBUG__) {
                Log.d(TAG, "int ip " + ipAddress);
            }
            if (ipAddress == 0)
                return null;
            String ip = ((ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff));
            return ip;
        } catch (Exception e) {
            // Any exception, e.g. from a null WifiManager, also gives null.
            return null;
        }
    }

    /**
     * 定位结果的回调
     */
    public interface Callback {
        void onSuccess(String locateInfo);

        void onFailure(String errmsg);
    }
}
