/*
 * Maps server result codes to Chinese messages and extracts the code from an error body. The
 * integer constants name each code, and RESULT_ARRAY pairs every one with its text. getResult
 * reads the "result" field from a JSON error string, and the two message lookups turn that number
 * into text.
 */
package com.belnofen.video.source.remote.result;

import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codes group by range: 0 is success, 51xx covers accounts and tokens, 52xx system, 53xx
 * parameters, 54xx permission, balance and simulator, 55xx tasks and sign-in, and 56xx device
 * limits.
 */
public class ResultCode {
    /**
     * Constants are listed alphabetically rather than numerically, so check the whole class for a
     * free number before adding one.
     */
    public static final int ACCOUNT_ALREADY_REGISTERED = 5100;
    public static final int ACCOUNT_NOT_ACTIVATE = 5105;
    public static final int ACCOUNT_NOT_CORRECT = 5101;
    public static final int ACCOUNT_NOT_EXISTED = 5104;
    public static final int ALIPAY_ALREADY_EXIST = 5113;
    public static final int ALIPAY_TIMES_LIMIT = 5114;
    public static final int APPRENTICE_TID_ERR = 5115;
    public static final int AUTHORITY_NOT_ALLOWED = 5400;
    public static final int BLACK_LIST = 5513;
    public static final int CHECK_REPEATED = 5502;
    public static final int COINS_NOT_ENOUGH = 5401;
    public static final int DEVID_TASKEVERYDAY_LIMITE = 5602;
    public static final int FILE_NOT_TRANSMITTED = 5304;
    public static final int GOODS_NOT_ENOUGH = 5402;
    public static final int ID_NOT_FOUND = 5303;
    public static final int INVALID_MOBILE_PHONE_NUMBER = 5119;
    public static final int MASTER_NESTED_LOOP = 5112;
    public static final int NON_USER = 5121;
    public static final int NOT_DEVICE_USER = 5601;
    public static final int NOT_REALUSER = 5120;
    public static final int PARAMS_BLANK = 5301;
    public static final int PARAMS_NOT_PARSED = 5302;
    public static final int PASSWORD_NOT_CORRECT = 5111;
    public static final int QQNUMBER_ALREADY_REGISTERED = 5118;
    /**
     * A double-brace SparseArray subclass fills the table in its instance initializer. Its keys
     * are compile-time constants that the compiler inlines, so codes declared below this field
     * already have their values here. Every constant has one entry, and a code added without a put
     * falls back to the default in the lookups.
     */
    public static final SparseArray<String> RESULT_ARRAY = new SparseArray<String>() {
        {
            put(SUCCESS, "成功");
            put(ACCOUNT_ALREADY_REGISTERED, "手机号码已经被注册");
            put(ACCOUNT_NOT_CORRECT, "账号或密码不正确");
            put(VALIDATION_CODE_NOT_CORRECT, "验证码不正确");
            put(REMOTE_NOT_FOUND, "第三方账号不兼容");
            put(ACCOUNT_NOT_EXISTED, "账号不存在");
            put(ACCOUNT_NOT_ACTIVATE, "账号没有激活");
            put(TOKEN_NOT_CORRECT, "token失效");
            put(TOKEN_NOT_SUBMIT, "token没有提交");
            // 5106 through 5110 are the token failures: invalid, not submitted, replaced by a
            // login on another device, and invalid with or without a bound phone.
            put(TOKEN_REPLACED, "账号在其他设备登陆");
            put(TOKEN_UNLOCKED_UNEFFECTIVE, "token失效,没有绑定手机");
            put(TOKEN_LOCKED_UNEFFECTIVE, "token失效,绑定手机");
            put(PASSWORD_NOT_CORRECT, "登陆账号密码不正确");
            put(MASTER_NESTED_LOOP, "不能填写徒弟或徒孙的邀请码");
            put(ALIPAY_ALREADY_EXIST, "支付宝账号已存在");
            put(ALIPAY_TIMES_LIMIT, "支付宝更新次数超限");
            put(APPRENTICE_TID_ERR, "拜师所用的tid不正确");
            put(QQNUMBER_ALREADY_REGISTERED, "该QQ号已被绑定，请更换其他QQ号");
            put(INVALID_MOBILE_PHONE_NUMBER, "手机号不存在，请输入正确手机号");
            put(NOT_REALUSER, "刷量用户不予注册");
            put(NON_USER, "非本应用用户");
            put(WECHART_ALREADY_EXIST, "您的微信已经被绑定,请直接登录");
            put(WECHART_TIMES_LIMIT, "账号绑定超过限制次数");
            put(SYSTEM_ERROR, "系统错误");
            put(TIMEOUT, "系统超时");
            put(PARAMS_BLANK, "参数不能够为空");
            put(PARAMS_NOT_PARSED, "参数解析错误");
            put(ID_NOT_FOUND, "ID不存在");
            put(FILE_NOT_TRANSMITTED, "上传文件不存在");
            put(AUTHORITY_NOT_ALLOWED, "用户权限不够");
            put(COINS_NOT_ENOUGH, "积分不够");
            put(GOODS_NOT_ENOUGH, "产品不够");
            put(USE_SIMULATOR, "不能使用模拟器");
            put(TASK_NOT_EXIST, "任务不存在");
            put(TASK_REPEATED, "今日任务已完成，明天还有哦");
            put(CHECK_REPEATED, "check重复提交");
            put(TASK_VALIDATOR_ERROR, "任务校验失败。");
            put(TASK_DEALER_ERROR, "任务处理失败。");
            put(TASK_DATA_SERIAL_BROADCAST_NOT_NOW, "深度任务提交错误.");
            put(TASK_EVERYDAY_REPEATED, "任务超出每日提交限制");
            put(TASK_EVERYHOUR_REPEATED, "任务超出每小时提交限制");
            put(TASK_SUBMIT_REPEATED, "操作太频繁，请稍后再来");
            put(SIGN_REDPACK_NOT_REACHED, "签到红包不能领取");
            put(SIGN_REDPACK_ACCRPYED, "签到红包已领取");
            put(TASK_CANNOT_SUBMIT_YET, "任务尚不能提交");
            put(BLACK_LIST, "黑名单");
            put(NOT_DEVICE_USER, "一机多号");
            put(DEVID_TASKEVERYDAY_LIMITE, "同一个devId每日提交任务次数达到上限");
        }
    };
    public static final int REMOTE_NOT_FOUND = 5103;
    public static final int SIGN_REDPACK_ACCRPYED = 5511;
    public static final int SIGN_REDPACK_NOT_REACHED = 5510;
    /**
     * SUCCESS is 0, the only code outside the 5100 to 5602 range.
     */
    public static final int SUCCESS = 0;
    public static final int SYSTEM_ERROR = 5200;
    public static final int TASK_CANNOT_SUBMIT_YET = 5512;
    public static final int TASK_DATA_SERIAL_BROADCAST_NOT_NOW = 5505;
    public static final int TASK_DEALER_ERROR = 5504;
    public static final int TASK_EVERYDAY_REPEATED = 5506;
    public static final int TASK_EVERYHOUR_REPEATED = 5507;
    public static final int TASK_NOT_EXIST = 5500;
    public static final int TASK_REPEATED = 5501;
    public static final int TASK_SUBMIT_REPEATED = 5509;
    public static final int TASK_VALIDATOR_ERROR = 5503;
    public static final int TIMEOUT = 5201;
    public static final int TOKEN_LOCKED_UNEFFECTIVE = 5110;
    public static final int TOKEN_NOT_CORRECT = 5106;
    public static final int TOKEN_NOT_SUBMIT = 5107;
    public static final int TOKEN_REPLACED = 5108;
    public static final int TOKEN_UNLOCKED_UNEFFECTIVE = 5109;
    public static final int USE_SIMULATOR = 5406;
    public static final int VALIDATION_CODE_NOT_CORRECT = 5102;
    public static final int WECHART_ALREADY_EXIST = 5122;
    public static final int WECHART_TIMES_LIMIT = 5123;

    public static String GetMessageByResult(int result) {
        // SparseArray.get with a default returns the fallback string, not null, for any code
        // missing from the table, for example the -1 that getResult returns on failure.
        return RESULT_ARRAY.get(result, "");
    }

    /**
     * Same lookup as GetMessageByResult; both give the table text unchanged.
     */
    public static String GetShowMessageByResult(int result) {
        return RESULT_ARRAY.get(result, "");
    }

    /**
     * Example: {"result":5106} gives 5106, TOKEN_NOT_CORRECT; {"msg":"x"} lacks the key, so getInt
     * throws JSONException and the method returns -1.
     */
    public static int getResult(String errorJson) {
        // -1 marks a failed parse; no defined code uses it.
        int result = -1;
        try {
            result = new JSONObject(errorJson).getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
            result = -1;
        } catch (Exception e) {
            // any other failure leaves the result at -1
        }
        return result;
    }
}
