/*
 * Holds three profile strings, avatar, birthDay and nickname, with plain accessors.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Profile fields sent inside UserBean to auth/edit. */
public class UserInfoEditDto implements Serializable {

    private String avatar;
    /**
     * Free text; no date format is parsed or checked here, so the caller must supply the format
     * the receiver expects.
     */
    private String birthDay;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
