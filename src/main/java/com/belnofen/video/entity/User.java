/*
 * Serializable user profile covering login type, identity, personal details, region codes, linked
 * QQ and wechart account details, a token and a rank. Most accessors pass a field straight
 * through, with two exceptions: getNickname falls back to the QQ nickname when nickname is empty,
 * and the icon field is exposed as getIconUrl and setIconUrl. Numeric profile fields are mostly
 * boxed Integers that stay null when unset, while timestamp and rank are primitives that read 0.
 */
package com.belnofen.video.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class User implements Serializable {

    private String type;// 登录类型

    private String id;// ID
    private String mobile;
    private String loginName;// 登录名称
    private String nickname;// 昵称
    private String label;// 标签
    private String icon;// 头像url
    private String legalName;// 真实名
    private Integer gender;// 性别
    private String address;// 地址
    /**
     * The birth date is kept as three separate Integers, and nothing here checks that they are
     * present or form a valid date.
     */
    private Integer birthyear;// 出生年
    private Integer birthmonth;// 出生月
    private Integer birthday;// 出生日
    private String descr;
    private String master;
    private String grandMaster;
    private String fm;
    private long timestamp;

    /**
     * prov and city are Integer codes, while the QQ region fields below are Strings, so the two
     * sets cannot be swapped without converting.
     */
    private Integer prov;// 省份
    private Integer city;// 城市

    private String qq;
    private String qqNickname;//qq昵称
    private String qqProv;//省份
    private String qqCity;//城市

    private String wechartid;
    private String wechartname;//wechart昵称

    /**
     * token is not transient, so it is serialized along with the rest of the object.
     */
    private String token;
    private int rank;

    public String getAddress() {
        return address;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public Integer getBirthmonth() {
        return birthmonth;
    }

    public Integer getBirthyear() {
        return birthyear;
    }

    public Integer getCity() {
        return city;
    }

    public String getDescr() {
        return descr;
    }

    public String getFm() {
        return fm;
    }

    public Integer getGender() {
        return gender;
    }

    public String getGrandMaster() {
        return grandMaster;
    }

    /**
     * This is the only accessor for the icon field; there is no getIcon.
     */
    public String getIconUrl() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMaster() {
        return master;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        // TextUtils.isEmpty treats both null and "" as empty, so a blank nickname also falls back.
        // For example, nickname "" with qqNickname "abc" returns "abc", and the result is still
        // null when qqNickname is unset too.
        if (TextUtils.isEmpty(nickname)) {
            return getQqNickname();
        }
        return nickname;
    }

    public Integer getProv() {
        return prov;
    }

    public String getType() {
        return type;
    }

    public String getQq() {
        return qq;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public String getQqProv() {
        return qqProv;
    }

    public String getQqCity() {
        return qqCity;
    }

    public String getWechartid() {
        return wechartid;
    }

    public String getWechartname() {
        return wechartname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public void setBirthmonth(Integer birthmonth) {
        this.birthmonth = birthmonth;
    }

    public void setBirthyear(Integer birthyear) {
        this.birthyear = birthyear;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setFm(String fm) {
        this.fm = fm;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGrandMaster(String grandMaster) {
        this.grandMaster = grandMaster;
    }

    public void setIconUrl(String iconUrl) {
        this.icon = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Setting nickname to null or "" does not make getNickname return empty; it switches the
     * reader to qqNickname.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProv(Integer prov) {
        this.prov = prov;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public void setQqProv(String qqProv) {
        this.qqProv = qqProv;
    }

    public void setQqCity(String qqCity) {
        this.qqCity = qqCity;
    }

    public void setWechartid(String wechartid) {
        this.wechartid = wechartid;
    }

    public void setWechartname(String wechartname) {
        this.wechartname = wechartname;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
