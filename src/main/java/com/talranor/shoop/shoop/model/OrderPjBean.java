/*
 * Carries one review of an ordered goods line: the target id, the text, a star rating and optional
 * pictures. Every field is a String or an array except the picture flag, so no value is checked or
 * converted here.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of order/comment. */
public class OrderPjBean implements Serializable {

    private String orderGoodsId;
    private String content;
    /**
     * star is a String, so a numeric rating must be turned into text before setStar.
     */
    private String star;
    private boolean hasPicture;
    private String[] picUrls;

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public void setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isHasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String[] picUrls) {
        this.picUrls = picUrls;
    }
}
