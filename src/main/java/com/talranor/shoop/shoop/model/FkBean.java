/*
 * Gathers one feedback submission: a numeric kind, the text, optional picture urls and a contact
 * mobile.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of feedback/submit. */
public class FkBean implements Serializable {

    private int feedType;
    private String content;
    private String[] picUrls;
    /**
     * hasPicture is stored independently of picUrls, so nothing here keeps it true exactly when
     * picUrls is non-empty.
     */
    private boolean hasPicture;
    private String mobile;

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    /**
     * Keeps the caller's array, not a copy.
     */
    public void setPicUrls(String[] picUrls) {
        this.picUrls = picUrls;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
