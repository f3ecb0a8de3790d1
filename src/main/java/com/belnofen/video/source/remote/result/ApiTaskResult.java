/*
 * Task response envelope whose data maps string keys to lists of Task, with cache-control, start
 * and end values added.
 */
package com.belnofen.video.source.remote.result;

import com.belnofen.video.entity.Task;

import java.util.List;
import java.util.Map;

public class ApiTaskResult extends ApiResult<Map<String, List<Task>>> {
    /**
     * Boxed Longs stay null when they are never set, so callers must check them before unboxing.
     */
    private Long cacheControl;
    private Long endTime;
    private Long startTime;

    public Long getCacheControl() {
        return this.cacheControl;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public void setCacheControl(Long cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
