package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Bare response of cart/add, cart/fastadd and cart/goodscount. */
public class ProNumBean implements Serializable {

    private int errno;
    private String errmsg;
    private int data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
