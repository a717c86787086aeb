/*
 * Holds the login result: a token string and a nested UserInfoBean that carries only the nickname.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Data of auth/login. */
public class GetLoginBean implements Serializable {

    private String token;
    /**
     * userInfo is null until set, so getUserInfo().getNickName() throws NullPointerException when
     * no user info was stored.
     */
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean implements Serializable {

        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
