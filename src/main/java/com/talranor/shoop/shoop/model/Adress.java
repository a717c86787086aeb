package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Bare response of address/save; data is the saved address id. */
public class Adress implements Serializable {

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
