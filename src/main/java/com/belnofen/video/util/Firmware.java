/*
 * Serializable bean of device and app identifiers. Every field is a String, even numeric ones such
 * as versionCode, and a field that is never set stays null. It carries no logic: values only enter
 * and leave through the getters and setters.
 */
package com.belnofen.video.util;

import java.io.Serializable;

/**
 * 设备与客户端信息, 由 PhoneModelUtils.getFirmware 填充, 作为公共参数上报。
 */
public class Firmware implements Serializable {
    /**
     * The class declares no serialVersionUID, so renaming, adding or removing a field changes the
     * serialized form, and objects serialized before such a change fail to deserialize.
     */
    private String clientVersion;//客户端版本名
    private String versionCode;//版本号
    private String imei;
    private String imsi;
    private String fm;//渠道
    private String os;
    private String model;
    private String operators;//运营商
    /**
     * resolution is one String for both dimensions, kept in whatever text form the filling code
     * writes.
     */
    private String resolution;//分辨率
    private String netEnv;//网络
    private String pkg;//包名
    private String mac;
    /**
     * android_id and device_id are separate fields, and their underscored names carry into the
     * accessors getAndroid_id and getDevice_id.
     */
    private String android_id;
    private String device_id;
    private String brand;

    public String getClientVersion() {
        return clientVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getFm() {
        return fm;
    }

    public String getOs() {
        return os;
    }

    public String getModel() {
        return model;
    }

    public String getOperators() {
        return operators;
    }

    public String getResolution() {
        return resolution;
    }

    public String getNetEnv() {
        return netEnv;
    }

    public String getPkg() {
        return pkg;
    }

    public String getMac() {
        return mac;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setNetEnv(String netEnv) {
        this.netEnv = netEnv;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
