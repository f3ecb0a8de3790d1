/*
 * Holds the constants the app shares for tasks: string task identifiers, four int codes for the
 * high-price task flow grouped by an @IntDef, the state strings that flow can report, an enum
 * pairing each upload event with its camel-case name, red packet types and states, and string keys
 * and type names for the speed task pages. None of the members holds changing state; each only
 * supplies a fixed value.
 */
package com.belnofen.video.source;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TaskTypes {

    //下载并且打开任务Id
   public static final String TYPE_DOWNLOAD_TASKS = "ff80808158b001400158b9c5e530003f";

   //分享任务id
   public static final String TYPE_SHARE_TASKS = "ff80808158b001400158b9c67c770040";

   //广告任务id
   public static final String TYPE_LOOKAD_TASKS = "ff80808158b001400158b9c5545b003e";

   //看视频任务Id
   public static final String TYPE_KANKAN_TASK = "201";

   //点赞任务Id
   public static final String TYPE_DIANZUAN_TASK = "202";

   //高价任务Id
   public static final String TYPE_HIGH_PRICK_TASK = "210";

   //流量任务Id
   public static final String TYPE_LIMIT_DATA_TASK = "207";

   //了解更多赚钱方式Id
   public static final String TYPE_KNOW_MAKE_MONEY = "304";

   //任务完成任务Id
   public static final String TYPE_COMPLETE_TASKS = "9001";

   //新手引导
   public static final String NOVICE_PAGE_MASTER_TID = "f953f2d46b0144e8a5af1ce6e169ad09";
   public static final String NOVICE_PAGE_SHARE_TID = "66b3d970fb9c4b6899f4b282906839a2";
   public static final String NOVICE_PAGE_CHEATS_TID = "9ad3d54cf2234dc0b75b1b878e919c02";
   public static final String NOVICE_PAGE_PERSON_DATA_TID = "565388a6c2e44d6fa6dc27ea6b339145";

   //完善个人资料
   public static final String TYPE_COMPLETE_USER_INFO = "306";

   //第三方积分墙
   public static final String TYPE_TTHIRD_INTEGRALWALL = "308";

   //++++++++++++++++++++++++++点睛广告后台任务ID部分+++++++++++++++++++++++++++++

   public static final int HP_TASK_TYPE_START = 5001; //开始答题
   public static final int HP_TASK_TYPE_UPLOAD = 5002; //提交图片
   public static final int HP_TASK_TYPE_COMPLETED = 5003; //任务完成
   public static final int HP_TASK_TYPE_VERIFY_FAIL = 5004; //验证失败

   /**
    * Lint allows only the four HP_TASK_TYPE codes above for any int annotated with
    * SPEED_TASK_DATA_TYPE; with SOURCE retention the annotation is dropped at compile time, so
    * nothing checks the value at run time.
    */
   @IntDef(value={
   HP_TASK_TYPE_START,
     HP_TASK_TYPE_UPLOAD,
     HP_TASK_TYPE_COMPLETED,
     HP_TASK_TYPE_VERIFY_FAIL
   })
   @Retention(RetentionPolicy.SOURCE)
   public @interface SPEED_TASK_DATA_TYPE{}

   public static final String HP_TASK_DATA_STATE_FILE_UPLOAD = "FILE_UPLOAD"; //文件上传
   public static final String HP_TASK_DATA_STATE_VERIFY_SUCCESS = "VERIFY_SUCCESS"; //验证成功
   public static final String HP_TASK_DATA_STATE_VERIFY_FAIL = "VERIFY_FAIL"; //验证失败
   public static final String HP_TASK_DATA_STATE_BLACK_LIST = "BLACK_LIST"; //黑名单
   public static final String HP_TASK_DATA_STATE_TASK_START = "TASK_START"; //任务开始
   public static final String HP_TASK_DATA_STATE_TASK_COMPLETED = "TASK_COMPLETED"; //任务完成
   public static final String HP_TASK_DATA_STATE_TASK_OUT = "TASK_OUT"; //任务领完
   public static final String HP_TASK_DATA_STATE_TASK_EXPIRED = "TASK_EXPIRED"; //任务过期
   public static final String HP_TASK_DATA_STATE_TASK_READY = "TASK_READY"; //任务准备就绪




   //+++++++++++++关于高价图片上传逻辑的相应事件++++++++++++++++++/
   public enum HpTaskDataEvent {
      //正常事件
      UPLOAD_HIGH_PRICE_TASK("uploadHighPriceTask"), //上传高价任务event
      UPLOAD_HEADER_SUCCESS("uploadHeaderSuccess"),
      UPLOAD_IMG_SUCCESS("uploadImageSuccess"),
      UPLOAD_HIGH_PRICE_TASK_COMPLETE("uploadHighPriceTaskComplete"), //上传高价任务完成


      //错误事件
         //file
      ERR_UNRECOGNIZED_REQUEST("errUnrecognizedRequest"),
      ERR_NEED_TO_BE_BINARY("errNeedToBeBinary"),
      ERR_NEED_TO_BE_TEXT("errNeedToBeText"),
      ERR_DECODE_FAILED("errDecodeFailed"), //结果解密失败
         //upload
      ERR_CHANGE_STATE_FAIL("errChangeStateFailed"), //变更该任务进行状态失败
      ERR_TASK_IS_OUT("errTaskIsOut"), //任务量已达到上限
      ERR_FILE_STORAGE_FAIL("errFileStorageFailed"), //文件存储失败
      ERR_FILE_UPLOAD("errFileUpload"), //文件上传失败
      ERR_DEVICE_ID_ALREADY_SUBMITTED("errDeviceIdAlreadySubmitted");//该设备id已提交

      /**
       * Camel-case name given to each constant, e.g. "uploadImageSuccess" for UPLOAD_IMG_SUCCESS.
       */
      private String name;
      HpTaskDataEvent(String values) {
         this.name = values;
      }
      /**
       * Returns that camel-case name; toString() is not overridden, so
       * UPLOAD_IMG_SUCCESS.toString() still gives "UPLOAD_IMG_SUCCESS" while String() gives
       * "uploadImageSuccess".
       */
      public String String() {
         return name;
      }
   }




   //++++++++++++++++++++++++++NewVideo接口部分+++++++++++++++++++++++++++++

   //红包类型：邀请
   public static final String RED_PACKET_TYPE_OF_INVITE = "INVITE";
   //红包类型：日常任务收入
   public static final String RED_PACKET_TYPE_OF_DAILY_TASK_INCOME = "DAILY_TASK_INCOME";
   //红包可领取状态
   public static final String RED_PACKET_STATE_OF_READY = "Ready";
   //红包已领取状态
   public static final String RED_PACKET_STATE_OF_RECEIVED = "Received";

   /**
    * Only the two red packet types are allowed here; the Ready and Received states are not part of
    * this annotation, so a value marked RED_PACKET_TYPE cannot take them.
    */
   @StringDef(value={
           RED_PACKET_TYPE_OF_DAILY_TASK_INCOME,
           RED_PACKET_TYPE_OF_INVITE

   })
   @Retention(RetentionPolicy.SOURCE)
   public @interface RED_PACKET_TYPE{}

   public static final String HP_TASK_DETAIL_PUSH_NAME = "hp_task_detail_push_name"; // from hptask

   //规定页面切换名称字段
   public static final String SPEED_TASK_DETAIL_PUSH_NAME = "speed_task_detail_push_name"; // from speedtask

   //规定HpTask回调过来消息内容的key
   public static final String HP_TASK_DATA_TYPE = "hPTaskDataType";

   //规定SpeedTask回调过来消息内容的key
   public static final String KEY_SPEED_TASK_DATA_TYPE = "speedTaskDataType";

   public static final String SPEED_TASK_DATA_BC_INST = "inst";

   //规定SpeedTask对应type
   public static final String SPEED_TASK_DATA_TYPE_DAILY = "daily"; // 日常任务
   public static final String SPEED_TASK_DATA_TYPE_UNINSTALL = "uninstall"; // 卸载状态
   public static final String SPEED_TASK_DATA_TYPE_OVERDUE = "overdue";
   public static final String SPEED_TASK_DATA_TYPE_DEPTH = "depth";
   public static final String SPEED_TASK_DATA_TYPE_OPEN = "open";
   public static final String SPEED_TASK_DATA_TYPE_LIMITED = "limited"; // 限时任务
   public static final String SPEED_TASK_DATA_TYPE_DOWNLOADING = "downloading"; // 下载任务
}
