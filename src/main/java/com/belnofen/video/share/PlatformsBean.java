/*
 * Describes one share target: a label that ShareAdapter shows as text, an int drawable resource
 * that it sets as the icon background, and the PlatType value for the platform. Each field can be
 * changed through its setter.
 */
package com.belnofen.video.share;

public class PlatformsBean {
    private String name;
    private int res;
    private SharePlatformsControl.PlatType platType;


    public PlatformsBean(String name, int res, SharePlatformsControl.PlatType platType) {
        this.name = name;
        this.res = res;
        this.platType = platType;
    }

    public String getName() {
        return name;
    }

    public SharePlatformsControl.PlatType getPlatType() {
        return platType;
    }

    public int getRes() {
        return res;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatType(SharePlatformsControl.PlatType platType) {
        this.platType = platType;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
