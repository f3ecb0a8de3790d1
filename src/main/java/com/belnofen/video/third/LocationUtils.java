/*
 * Holds one compile-time switch for location debug logging; the class is never instantiated.
 */
package com.belnofen.video.third;

import com.belnofen.video.Constants;

/**
 * 定位相关的公共开关
 */
public class LocationUtils {

    /**
     * 为 true 时定位相关的类输出调试日志, 跟随测试版本开关。
     */
    public static final boolean __DEBUG__ = Constants.__DEBUG_2_1_2__;

    private LocationUtils() {
    }
}
