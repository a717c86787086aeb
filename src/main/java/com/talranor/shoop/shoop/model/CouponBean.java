/*
 * Plain mutable coupon fields with no logic. couponType and couponBelongsType are bare ints whose
 * meanings are not defined here, and the validity bounds are kept as strings, not parsed dates.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** What every coupon list sends of a coupon: its kind, whose it is, its amount, threshold and validity. */
public class CouponBean implements Serializable {

    private int couponType;
    private int couponBelongsType;
    /**
     * discount and min are doubles, so both read 0.0 until set.
     */
    private double discount;
    private double min;
    /**
     * startTime and endTime are stored exactly as given, so comparing them to a clock needs
     * parsing by the caller.
     */
    private String startTime;
    private String endTime;

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public int getCouponBelongsType() {
        return couponBelongsType;
    }

    public void setCouponBelongsType(int couponBelongsType) {
        this.couponBelongsType = couponBelongsType;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
