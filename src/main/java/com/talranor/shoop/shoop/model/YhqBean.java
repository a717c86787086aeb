/*
 * Holds a list of coupon rows that extend CouponBean and declare a name, total and receivedNum
 * counts and a picture string.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of coupon/listForanonymity. */
public class YhqBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean extends CouponBean {

        private String name;
        /**
         * total and receivedNum are separate ints; a remaining count such as 100 - 37 = 63 is left
         * for callers to compute.
         */
        private int total;
        private int receivedNum;
        /**
         * Stored as given; reads null when unset.
         */
        private String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getReceivedNum() {
            return receivedNum;
        }

        public void setReceivedNum(int receivedNum) {
            this.receivedNum = receivedNum;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
