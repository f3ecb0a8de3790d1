/*
 * Serializable account record holding a user id, an alipay account, a real name, and a wechart id
 * and name. The fields are public and can also be reached through getters and setters. The
 * three-argument constructor leaves the wechart fields null, the five-argument one fills all five,
 * and the no-argument one leaves every field null.
 */
package com.belnofen.video.entity;

import java.io.Serializable;

public class UserExtra implements Serializable {

    public String id;//用户id
    public String alipay;//支付宝账号
    public String realname;//真实姓名
    public String wechartid;
    public String wechartname;

    public UserExtra(String id, String alipay, String realname) {
        this.id = id;
        this.alipay = alipay;
        this.realname = realname;
    }

    public UserExtra(String id, String alipay, String realname, String wechatid, String wechatname) {
        this.id = id;
        this.alipay = alipay;
        this.realname = realname;
        this.wechartid = wechatid;
        this.wechartname = wechatname;
    }

    public UserExtra() {

    }

    public String getAlipay() {
        return alipay;
    }

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * The accessors are spelled Wechatid and Wechatname while the fields are wechartid and
     * wechartname, so code that reaches the fields directly must use the field spelling.
     */
    public String getWechatid() {
        return wechartid;
    }

    public String getWechatname() {
        return wechartname;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setWechatid(String wechartid) {
        this.wechartid = wechartid;
    }

    public void setWechatname(String wechartname) {
        this.wechartname = wechartname;
    }
}
