/*
 * Wraps a single UserInfoEditDto, exposed both as a public field and through accessors, so either
 * route reads or replaces the same reference.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

public class UserBean implements Serializable {

    public UserInfoEditDto userInfoEditDto;

    public UserInfoEditDto getUserInfoEditDto() {
        return userInfoEditDto;
    }

    public void setUserInfoEditDto(UserInfoEditDto userInfoEditDto) {
        this.userInfoEditDto = userInfoEditDto;
    }
}
