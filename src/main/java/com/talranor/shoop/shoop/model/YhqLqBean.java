/*
 * Carries one coupon id, 0 until set, in a package-private field behind public accessors.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

public class YhqLqBean implements Serializable {

    int couponId;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }


}
