/*
 * Carries the username and password of a login request as plain Strings, set and read through
 * ordinary accessors.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of auth/login. */
public class LoginBean implements Serializable {

    private String username;
    private String password;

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
}
