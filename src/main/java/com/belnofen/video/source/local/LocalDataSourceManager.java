/*
 * Keeps JSON copies of objects and lists in the long text store, reads them back as RxJava
 * Observables, and hands out one shared instance of each local data source. Every key starts with
 * the user id returned by the basics user source at the moment of the call, so the same class read
 * after a user change finds a different entry. Reads emit one parsed value and complete, or
 * complete empty when nothing usable is stored.
 */
package com.belnofen.video.source.local;

import com.belnofen.video.VideoApplication;
import com.belnofen.video.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Stores JSON-serialized objects in the long text table under keys of the form
 * "userId_ClassName" (optionally followed by "_name").
 */

public class LocalDataSourceManager {

    /**
     * Each source is built on the first call to its getter and then reused; the getters do no
     * locking.
     */
    private static BasicsUserLocalDataSource basicsUserLocalDataSource = null;
    private static UserLocalDataSource userLocalDataSource = null;
    private static TaskLocalDataSource taskLocalDataSource = null;
    private static OtherLocalDataSource otherLocalDataSource = null;

    /**
     * Example: with user id "42", ShareInfo.class reads key "42_ShareInfo" with "" as the default;
     * if the text fails isGoodJson or loadAsList throws, the error is printed and
     * Observable.empty() is returned, so subscribers get onCompleted without any onNext.
     */
    protected static  <T> Observable<List<T>> GetDataListFromDb(Class<T> type) {

        String strResult =
                VideoApplication.getLongTextStringDao()
                        .getValueByKey(
                                LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_" + type.getSimpleName(),
                                ""
                        );

        if(GsonUtils.isGoodJson(strResult)) {
            try {
                return Observable.just(GsonUtils.loadAsList(strResult, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Observable.empty();

    }

    /**
     * Uses the same key as the list read, so a single object and a list saved for one class
     * overwrite each other.
     */
    protected static  <T> Observable<T> GetDataFromDb(Class<T> type) {

        String strResult =
                VideoApplication.getLongTextStringDao()
                        .getValueByKey(
                                LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_" + type.getSimpleName(),
                                ""
                        );

        if(GsonUtils.isGoodJson(strResult)) {
            try {
                return Observable.just(GsonUtils.loadAs(strResult, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Observable.empty();

    }

    /**
     * The suffix keeps several objects of one class apart, e.g. pName "video" gives
     * "42_NewNewsTabObj_video".
     */
    protected static  <T> Observable<T> GetDataFromDb(Class<T> type, String pName) {

        String strResult =
                VideoApplication.getLongTextStringDao()
                        .getValueByKey(
                                LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_" + type.getSimpleName() + "_" + pName,
                                ""
                        );

        if(GsonUtils.isGoodJson(strResult)) {
            try {
                return Observable.just(GsonUtils.loadAs(strResult, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return Observable.empty();

    }

    /**
     * A null list is replaced by an empty one, so the entry is overwritten with a serialized empty
     * list rather than left as it was.
     */
    protected static <T> void SaveDataListToDb(Class<T> type, List<T> data) {

        if(data == null) {
            data = new ArrayList<>();
        }
        VideoApplication.getLongTextStringDao()
                .save(
                        LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_" + type.getSimpleName(),
                        GsonUtils.toJson(data)
                );

    }

    /**
     * A null object is ignored and the stored value stays; the key takes the runtime class name,
     * so an instance of a subclass is stored under the subclass name and must be read back with
     * that class.
     */
    protected static  <T> void SaveDataToDb(T obj) {

        if(obj == null) {
            return;
        }

        VideoApplication.getLongTextStringDao()
                .save(
                        LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_" + obj.getClass().getSimpleName(),
                        GsonUtils.toJson(obj)
                );

    }

    /**
     * Same null rule and runtime-class key as above, with "_" and pName appended.
     */
    protected static  <T> void SaveDataToDb(T obj, String pName) {

        if(obj == null) {
            return;
        }

        VideoApplication.getLongTextStringDao()
                .save(
                        LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_" + obj.getClass().getSimpleName() + "_" + pName,
                        GsonUtils.toJson(obj)
                );

    }

    public static BasicsUserLocalDataSource getBasicsUserLocalDataSource() {
        if(basicsUserLocalDataSource == null) {
            basicsUserLocalDataSource = new BasicsUserLocalDataSource();
        }
        return basicsUserLocalDataSource;
    }

    public static UserLocalDataSource getUserLocalDataSource() {
        if(userLocalDataSource == null) {
            userLocalDataSource = new UserLocalDataSource();
        }
        return userLocalDataSource;
    }

    public static TaskLocalDataSource getTaskLocalDataSource() {
        if(taskLocalDataSource == null) {
            taskLocalDataSource = new TaskLocalDataSource();
        }
        return taskLocalDataSource;
    }

    public static OtherLocalDataSource getOtherLocalDataSource() {
        if(otherLocalDataSource == null) {
            otherLocalDataSource = new OtherLocalDataSource();
        }
        return otherLocalDataSource;
    }

}
