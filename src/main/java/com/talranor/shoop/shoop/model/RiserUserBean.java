/*
 * Holds the four fields a registration request sends (username, password, mobile and a code), all
 * as Strings with no checks or trimming here.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of auth/register. */
public class RiserUserBean implements Serializable {

    private String username;
    private String password;
    private String mobile;
    /**
     * code is kept apart from mobile and stays null until setCode runs; nothing here validates
     * either one.
     */
    private String code;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
