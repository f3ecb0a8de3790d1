/*
 * Groups NewNewsTab entries into two separate lists, recommend and more. Each list is stored and
 * returned by reference with no copying, and stays null until its setter is called.
 */
package com.belnofen.video.entity;

import java.io.Serializable;
import java.util.List;

public class NewNewsTabObj implements Serializable {

    private List<NewNewsTab> recommend;
    private List<NewNewsTab> more;

    public List<NewNewsTab> getMore() {
        return more;
    }

    public List<NewNewsTab> getRecommend() {
        return recommend;
    }

    public void setMore(List<NewNewsTab> more) {
        this.more = more;
    }

    public void setRecommend(List<NewNewsTab> recommend) {
        this.recommend = recommend;
    }
}
