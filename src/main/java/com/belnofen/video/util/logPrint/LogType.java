/*
 * Three log severity levels, from error down to info.
 */
package com.belnofen.video.util.logPrint;

/**
 * 日志类型
 */

public enum LogType {
    ERROR,WARING,INFO
}
