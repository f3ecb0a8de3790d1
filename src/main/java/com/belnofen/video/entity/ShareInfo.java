/*
 * Plain data holder for the four share fields, read and written only through the getters and
 * setters below. Nothing is validated, so any field may be null. Being Serializable, it can be
 * passed in Java-serialized form.
 */
package com.belnofen.video.entity;

import java.io.Serializable;

/**
 * 本地缓存的分享信息, 以 JSON 形式保存在 "userId_ShareInfo" 下。
 */
public class ShareInfo implements Serializable {
    private String url;//分享链接
    private String title;//分享标题
    private String icon;//分享图片
    private String content;//分享内容

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
