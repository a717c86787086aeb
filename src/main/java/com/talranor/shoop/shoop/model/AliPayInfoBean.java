package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Bare response of order/prepay for Alipay; data is the order string. */
public class AliPayInfoBean implements Serializable {

    private int errno;
    private String errmsg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
