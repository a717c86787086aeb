/*
 * Holds three strings, mobile, password and code, with plain accessors and no checks.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of auth/reset. */
public class XgMaBean implements Serializable {

    private String mobile;
    /**
     * Held as plain text in memory and, the class being Serializable, written as is if the object
     * is serialized.
     */
    private String password;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
