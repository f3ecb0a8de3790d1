/*
 * Appends timestamped, multi-line log records to one file per name. getInstance creates one shared
 * object. printf builds the whole record in memory, then opens the file in append mode, writes
 * once and closes it. Holding the lock for the whole call keeps records from different threads of
 * this process from interleaving within a file.
 */
package com.belnofen.video.util.logPrint;

import android.content.Context;
import android.util.Log;

import com.belnofen.video.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加写入 Constants.FILE_MRZD_LOG 下的文件。是否写日志由调用方
 * (LogSwitchLruCache 的开关) 决定, 这里只负责写。
 */
public class LogUtils {

    private static final String TAG = LogUtils.class.getSimpleName();
    /**
     * 日志文件的扩展名
     */
    public static final String LOG_SUFFIX = ".log";

    private static LogUtils instance;

    private final Context context;
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized printf.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private LogUtils(Context context) {
        this.context = context;
    }

    /**
     * 进程内单例, 只保留 ApplicationContext。
     */
    public static synchronized LogUtils getInstance(Context context) {
        // The first context passed wins; later calls ignore their argument.
        if (instance == null) {
            Context app = context == null ? null : context.getApplicationContext();
            instance = new LogUtils(app == null ? context : app);
        }
        return instance;
    }

    /**
     * 追加一条日志到 FILE_MRZD_LOG/fileName.log, 格式:
     * <pre>
     * [时间] 类型 tag title
     *     line1
     *     line2
     * </pre>
     * 写入失败只打印 logcat, 不抛出。
     */
    public synchronized void printf(String fileName, String tag, String title, LogType type, String... lines) {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(dateFormat.format(new Date())).append("] ")
                .append(type).append(' ')
                .append(tag).append(' ')
                .append(title).append('\n');
        // A null varargs array writes only the header line; a null element is written as the text
        // "null".
        if (lines != null) {
            for (String line : lines) {
                sb.append("    ").append(line).append('\n');
            }
        }

        File dir = new File(Constants.FILE_MRZD_LOG);
        // Without the folder nothing is written, and the record is lost apart from a logcat error.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        Writer writer = null;
        try {
            // The second argument, true, opens the file in append mode, so records accumulate;
            // fileName "net" writes to net.log under FILE_MRZD_LOG.
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName + LOG_SUFFIX), true), Charset.forName("UTF-8"));
            writer.write(sb.toString());
            writer.flush();
        } catch (IOException e) {
            Log.e(TAG, "printf " + fileName, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
