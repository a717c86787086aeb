/*
 * Names the products that a cart select or delete request acts on, and carries the check state as
 * a String.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of cart/checked and cart/delete. */
public class CheckProBean implements Serializable {

    /**
     * The setter and getter keep the caller's array itself, so later writes to that array change
     * what this bean holds.
     */
    private int[] productIds;
    private String isChecked;

    public int[] getProductIds() {
        return productIds;
    }

    public void setProductIds(int[] productIds) {
        this.productIds = productIds;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
