/*
 * Keeps process-wide static handles to the first Application instance and a LongTextStringDao
 * obtained in onCreate, so both getters return null until onCreate has run.
 */
package com.belnofen.video;

import android.app.Application;

import com.belnofen.video.storage.db.LongTextStringDao;

public class VideoApplication extends Application {

    private static LongTextStringDao longTextStringDao;
    private static VideoApplication application;

    public static VideoApplication getApplication() {
        return application;
    }

    public static LongTextStringDao getLongTextStringDao() {
        return longTextStringDao;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (application == null)
            application = this;
        longTextStringDao = LongTextStringDao.getInstance(this);
    }
}
