/*
 * Serializable task record whose raw config string is turned into a TaskConfig lazily. The first
 * call to getTaskConfig parses it with GsonUtils.loadAs and caches the result in taskConfig, and
 * getConfig is deprecated in favour of that parsed form. setConfig does not clear the cache, so
 * after a successful parse a new config string has no effect until setTaskConfig(null) is called.
 * The fields name, icon, gain, startTime and endTime are public, so they can also be changed
 * without their setters.
 */
package com.belnofen.video.entity;

import com.belnofen.video.util.GsonUtils;

import java.io.Serializable;

@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection"})
public class Task implements Serializable {
    private String id;
    public String name;
    private String type;
    public String icon;
    private String descr;
    // Boxed Integer fields such as consume, gain, times, repeated and limitOfShow are null when
    // unset, and unboxing them into an int then throws NullPointerException.
    private Integer consume;
    public Integer gain;
    private String data;
    private String config;
    private Integer times;
    private Integer repeated;
    private Integer limitOfShow;

    // The time fields are primitive longs and read 0 when never set; displayTime is private, while
    // startTime and endTime are public.
    private long displayTime;
    public long startTime;
    public long endTime;

    private TaskConfig taskConfig;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescr() {
        return descr;
    }

    public Integer getConsume() {
        return consume;
    }

    public Integer getGain() {
        return gain;
    }

    public String getData() {
        return data;
    }

    /**
     * 【请尽量以 TaskConfig 内的配置为准】。
     */
    @Deprecated
    public String getConfig() {
        return config;
    }

    public Integer getTimes() {
        return times;
    }

    public Integer getRepeated() {
        return repeated;
    }

    public Integer getLimitOfShow() {
        return limitOfShow;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public TaskConfig getTaskConfig() {
        // 首次访问时从 config 解析，解析失败时返回 null。
        if (taskConfig == null) {
            // If loadAs throws or returns null, taskConfig stays null, so the next call parses
            // config again instead of remembering the failure.
            try {
                taskConfig = GsonUtils.loadAs(config, TaskConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                taskConfig = null;
            }
        }
        return taskConfig;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setConsume(Integer consume) {
        this.consume = consume;
    }

    public void setGain(Integer gain) {
        this.gain = gain;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setRepeated(Integer repeated) {
        this.repeated = repeated;
    }

    public void setLimitOfShow(Integer limitOfShow) {
        this.limitOfShow = limitOfShow;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTaskConfig(TaskConfig taskConfig) {
        this.taskConfig = taskConfig;
    }
}
