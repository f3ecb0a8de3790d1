/*
 * Lazily builds and caches one implementation each of TaskApi and UserApi from the client that the
 * inherited getNewsApiInstance returns for the application; every later call reuses the cached
 * instance.
 */
package com.belnofen.video.source.remote;

import com.belnofen.video.VideoApplication;
import com.belnofen.video.network.CompanyNetworkManager;
import com.belnofen.video.source.remote.api.TaskApi;
import com.belnofen.video.source.remote.api.UserApi;

public class ApiManager extends CompanyNetworkManager {

    private static TaskApi taskApi = null;
    private static UserApi userApi = null;

    /**
     * Package-private, so only the data sources in this package can reach these getters.
     */
    static TaskApi getTaskApiInstance() {
        if (taskApi == null) {
            taskApi = getNewsApiInstance(VideoApplication.getApplication()).create(TaskApi.class);
        }
        return taskApi;
    }

    static UserApi getUserApiInstance() {
        if (userApi == null) {
            userApi = getNewsApiInstance(VideoApplication.getApplication()).create(UserApi.class);
        }
        return userApi;
    }
}
