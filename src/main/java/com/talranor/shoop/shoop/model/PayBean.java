/*
 * One request shape shared by several order actions. Each caller sets only the fields its action
 * needs, and the rest stay null, or 0 for cancelReasonId.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of order/prepay, cancel, delete, confirm and refund. */
public class PayBean implements Serializable {

    private String orderId;
    private String payType;
    private String cancelReason;
    /**
     * cancelReasonId is an int while cancelReason is text. Both can be set, and nothing here ties
     * one to the other.
     */
    private int cancelReasonId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getCancelReasonId() {
        return cancelReasonId;
    }

    public void setCancelReasonId(int cancelReasonId) {
        this.cancelReasonId = cancelReasonId;
    }
}
