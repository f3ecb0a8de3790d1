/*
 * Serializable holder of two strings, ch and display, each read and written only through its own
 * plain getter and setter.
 */
package com.belnofen.video.entity;

import java.io.Serializable;

public class NewNewsTab implements Serializable {

    private String ch;
    private String display;

    public String getCh() {
        return ch;
    }

    public String getDisplay() {
        return display;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
