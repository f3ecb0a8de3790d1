/*
 * Builds request parameters for the video list, recommended list and channel tab calls and returns
 * each call as an observable from TaskApi. Each typed method packs user and app details into
 * JSONObjects and adds its own fields to a map. It then hands the map to an overload that fetches
 * the shared TaskApi, subscribes on the IO scheduler and applies RxBus.ApplySchedulers().
 */
package com.belnofen.video.source.remote;

import com.belnofen.video.entity.NewNewsTabObj;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TaskRemoteDataSource {

    /**
     * 获取视频列表
     */
    public Observable<List<NewsPressConfig>> newsPressListObservable(String userId, String gender, int age, String channel, int pageNumber, String position) {
        // Example: userId "u1", gender "m" and age 20 give user {"id":"u1","gender":"m","age":20};
        // the map keeps the JSONObjects, and they reach the query string as their toString JSON
        // text.
        Map<String, Object> params = new HashMap<>();
        JSONObject user = new JSONObject();
        JSONObject app = new JSONObject();
        // org.json puts declare a checked exception; if one is thrown, the trace is printed and
        // the request still goes out with whichever fields were already set.
        try {
            // A null userId or gender removes that key from the JSON instead of storing a null.
            user.put("id", userId);
            user.put("gender", gender);
            user.put("age", age);
            app.put("id", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("user", user);
        params.put("app", app);
        // channel and position go into the map as given; a null value here makes Retrofit's
        // QueryMap reject the request.
        params.put("channel", channel);
        params.put("pageNumber", pageNumber);
        params.put("position", position);
        return newsPressListObservable(params);
    }

    /**
     * Lets callers send a prebuilt map and skip the typed packing above.
     */
    public Observable<List<NewsPressConfig>> newsPressListObservable(Map<String, Object> params) {
        return ApiManager.getTaskApiInstance()
                .newsPressList(params)
                .subscribeOn(Schedulers.io())
                .compose(RxBus.ApplySchedulers());
    }
       /**
     * 获取推荐视频列表
     */
    public Observable<List<NewsPressConfig>> newsPressRecommendObservable(String userId, String gender, Integer pageNumber) {
        Map<String, Object> params = new HashMap<>();
        JSONObject user = new JSONObject();
        JSONObject app = new JSONObject();
        try {
            user.put("gender", gender);
            user.put("id", userId);
            app.put("id", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the list request, no age is sent; pageNumber is an Integer, so it may be null,
        // which Retrofit's QueryMap does not accept.
        params.put("pageNumber", pageNumber);
        params.put("user", user);
        params.put("app", app);
        return newsPressRecommendObservable(params);
    }

    /**
     * Private, so recommended lists can only be requested through the typed overload.
     */
    private Observable<List<NewsPressConfig>> newsPressRecommendObservable(Map<String, Object> params) {
        return ApiManager.getTaskApiInstance()
                .newsPressRecommend(params)
                .subscribeOn(Schedulers.io())
                .compose(RxBus.ApplySchedulers());
    }

        /**
         * 视频频道Tab
         */
    public Observable<NewNewsTabObj> videoPressChannelObservable(String userId, String gender, int age, String position) {
        // Same user and app packing as the list call, plus position, but with no channel or page
        // number.
        Map<String, Object> params = new HashMap<>();
        JSONObject user = new JSONObject();
        JSONObject app = new JSONObject();
        try {
            user.put("id", userId);
            user.put("gender", gender);
            user.put("age", age);
            app.put("id", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("user", user);
        params.put("app", app);
        params.put("position", position);
        return videoPressChannelObservable(params);
    }

    public Observable<NewNewsTabObj> videoPressChannelObservable(Map<String, Object> params) {
        return ApiManager.getTaskApiInstance()
                .videoPressChannel(params)
                .subscribeOn(Schedulers.io())
                .compose(RxBus.ApplySchedulers());
    }

}
