/*
 * Stores three ints and eight strings with plain get/set pairs and no logic; ints start at 0 and
 * strings at null until a setter runs.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

public class TestDataBean implements Serializable {

    /**
     * num, max1 and max2 are stored independently; no setter compares them or rejects negative
     * values.
     */
    private int num;
    private int max1;
    private int max2;
    /**
     * Each user field is free text stored as given; userTime is a String, so no date format is
     * enforced.
     */
    private String userImg;
    private String userName;
    private String userBm;
    private String userTitle;
    private String userTime;
    private String userCopy;
    private String userZZz;
    private String userZy;

    /**
     * Getters return the current field value directly, so an unset num, max1 or max2 reads as 0.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMax1() {
        return max1;
    }

    public void setMax1(int max1) {
        this.max1 = max1;
    }

    public int getMax2() {
        return max2;
    }

    public void setMax2(int max2) {
        this.max2 = max2;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserBm() {
        return userBm;
    }

    public void setUserBm(String userBm) {
        this.userBm = userBm;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public String getUserCopy() {
        return userCopy;
    }

    public void setUserCopy(String userCopy) {
        this.userCopy = userCopy;
    }

    public String getUserZZz() {
        return userZZz;
    }

    public void setUserZZz(String userZZz) {
        this.userZZz = userZZz;
    }

    public String getUserZy() {
        return userZy;
    }

    public void setUserZy(String userZy) {
        this.userZy = userZy;
    }
}
