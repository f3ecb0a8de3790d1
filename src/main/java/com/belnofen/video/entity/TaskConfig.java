/*
 * Serializable holder of a task's parsed settings, the type Task.getTaskConfig builds from its
 * config string. It holds a list of TaskConditions, several string settings and tips, a status,
 * and int settings such as watchTime, price, submitInterval and the extra gain values. Each field
 * is read and written through a plain getter and setter, with no validation.
 */
package com.belnofen.video.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection"})
public class TaskConfig implements Serializable {
    // The list is returned by reference and is null until set.
    private List<TaskConditions> conditions;
    private String versionConfig;
    private String sdkConfig;
    private String tips;
    private String transitTips;
    private String status;
    // The int fields from here on read 0 when never set, so a real 0 cannot be told apart from a
    // missing value.
    private int watchTime;
    // Boxed Boolean, so it is null rather than false when unset; its accessors are named
    // getCompleted and setCompleted, not after the field.
    private Boolean isCompleted;
    private int price;
    private int submitInterval;
    private int extraGain;
    private int extraGainRepeated;

    public List<TaskConditions> getConditions() {
        return conditions;
    }

    public String getVersionConfig() {
        return versionConfig;
    }

    public String getSdkConfig() {
        return sdkConfig;
    }

    public String getTips() {
        return tips;
    }

    public String getTransitTips() {
        return transitTips;
    }

    public String getStatus() {
        return status;
    }

    public int getWatchTime() {
        return this.watchTime;
    }

    public Boolean getCompleted() {
        return isCompleted;
    }

    public int getPrice() {
        return price;
    }

    public int getSubmitInterval() {
        return submitInterval;
    }

    public int getExtraGain() {
        return extraGain;
    }

    public int getExtraGainRepeated() {
        return extraGainRepeated;
    }

    public void setConditions(List<TaskConditions> conditions) {
        this.conditions = conditions;
    }

    public void setVersionConfig(String versionConfig) {
        this.versionConfig = versionConfig;
    }

    public void setSdkConfig(String sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTransitTips(String transitTips) {
        this.transitTips = transitTips;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public void setCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSubmitInterval(int submitInterval) {
        this.submitInterval = submitInterval;
    }

    public void setExtraGain(int extraGain) {
        this.extraGain = extraGain;
    }

    public void setExtraGainRepeated(int extraGainRepeated) {
        this.extraGainRepeated = extraGainRepeated;
    }
}
