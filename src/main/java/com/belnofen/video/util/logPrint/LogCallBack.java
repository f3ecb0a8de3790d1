package com.belnofen.video.util.logPrint;

/**
 * 打印结果回调
 */

public interface LogCallBack {
    /**
     * 成功回调
     */
     void onSuccess(String logPath);

    /**
     * 失败回调
     */
    void onFailure(String logPath);


}
