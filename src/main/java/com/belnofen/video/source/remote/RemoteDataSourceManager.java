/*
 * Hands out one lazily created TaskRemoteDataSource, so every caller shares the same instance
 * after the first request.
 */
package com.belnofen.video.source.remote;

public class RemoteDataSourceManager {
    private static TaskRemoteDataSource taskRemoteDataSource = null;

    public static TaskRemoteDataSource getTaskRemoteDataSource() {
        if (taskRemoteDataSource == null) {
            taskRemoteDataSource = new TaskRemoteDataSource();
        }
        return taskRemoteDataSource;
    }
}
