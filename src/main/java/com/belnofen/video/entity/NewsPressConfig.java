/*
 * Plain serializable record of one news item: id, title, time, content type and URL, share URL,
 * display style, and image URLs with a separate image count. Every field has a getter and setter
 * that read or assign it directly, with no checks, so the object holds exactly what a caller or
 * deserializer puts in.
 */
package com.belnofen.video.entity;

import java.io.Serializable;

public class NewsPressConfig implements Serializable {
    private String contentType;
    private String contentUrl;
    /**
     * The int fields displayStyle, id and imgNumber read as 0 when never set, while the String and
     * array fields read as null.
     */
    private int displayStyle;
    private int id;
    /**
     * Nothing in this class ties imgNumber to the length of imgUrls, so the two can disagree.
     */
    private int imgNumber;
    private String[] imgUrls;
    private String shareUrl;
    private String time;
    private String title;

    public String getContentType() {
        return this.contentType;
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    public int getDisplayStyle() {
        return this.displayStyle;
    }

    public int getId() {
        return this.id;
    }

    public int getImgNumber() {
        return this.imgNumber;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's state.
     */
    public String[] getImgUrls() {
        return this.imgUrls;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgNumber(int imgNumber) {
        this.imgNumber = imgNumber;
    }

    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
