/*
 * Holds the single orderId returned when an order is submitted; it stays 0 until setOrderId runs.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Data of order/submit. */
public class OrderIdBean implements Serializable {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
