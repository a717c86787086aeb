/*
 * Wraps one OrderBean holding four int counters, one per order state named by its fields. Each
 * counter reads 0 until its setter runs, and getOrder returns null if no order object was set.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Data of user/index. */
public class OrderNum implements Serializable {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Four independent counts; nothing here checks that they are non-negative or adds them into a
     * total.
     */
    public static class OrderBean implements Serializable {

        private int unpaid;
        private int unship;
        private int unrecv;
        private int uncomment;

        public int getUnpaid() {
            return unpaid;
        }

        public void setUnpaid(int unpaid) {
            this.unpaid = unpaid;
        }

        public int getUnship() {
            return unship;
        }

        public void setUnship(int unship) {
            this.unship = unship;
        }

        public int getUnrecv() {
            return unrecv;
        }

        public void setUnrecv(int unrecv) {
            this.unrecv = unrecv;
        }

        public int getUncomment() {
            return uncomment;
        }

        public void setUncomment(int uncomment) {
            this.uncomment = uncomment;
        }
    }
}
