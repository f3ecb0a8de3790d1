/*
 * Thin wrappers that send custom analytics events through MobclickAgent. Each method fixes its
 * event id, maps null arguments to "" through value, and passes either one label string or a
 * key-value map. Nothing is returned, so callers cannot see whether a send succeeded.
 */
package com.belnofen.video.third;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件统计。事件 id 与方法名相同, 需与友盟后台登记的事件 id 一致。
 * 参数为 null 时以 "" 上报。
 */
public class UmengLogUtil {

    private UmengLogUtil() {
    }

    /**
     * Turns null into "" so that no null label or map value reaches the SDK.
     */
    private static String value(String s) {
        return s == null ? "" : s;
    }

    /**
     * 新闻详情页点击分享
     */
    public static void news_share_click(Context context) {
        MobclickAgent.onEvent(context, "news_share_click");
    }

    /**
     * 新闻分享面板中点击的平台
     */
    public static void news_share_type_click(Context context, String type) {
        MobclickAgent.onEvent(context, "news_share_type_click", value(type));
    }

    /**
     * 引导分享的结果: "success" / "fail"
     */
    public static void lead_share_result(Context context, String result) {
        MobclickAgent.onEvent(context, "lead_share_result", value(result));
    }

    /**
     * 内容分享的结果: "success" / "fail"
     */
    public static void share_content_result(Context context, String result) {
        MobclickAgent.onEvent(context, "share_content_result", value(result));
    }

    /**
     * 内容分享中点击的平台
     */
    public static void share_content_click(Context context, String type) {
        MobclickAgent.onEvent(context, "share_content_click", value(type));
    }

    /**
     * 点击进入新闻详情, 上报内容类型与展示样式
     */
    public static void enter_news_click(Context context, String contentType, String adType) {
        // A map event carries two attributes at once; with both arguments null it sends
        // contentType="" and adType="".
        Map<String, String> map = new HashMap<>();
        map.put("contentType", value(contentType));
        map.put("adType", value(adType));
        MobclickAgent.onEvent(context, "enter_news_click", map);
    }
}
