/*
 * Holds a list of coupon rows that extend CouponBean and declare total and receivedNum counts and
 * a couponPic string.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of coupon/getUserCoupon. */
public class YhqLogionBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Shares field names with YhqListBean.ItemsBean, but the two are separate types and one cannot
     * be cast to the other.
     */
    public static class ItemsBean extends CouponBean {

        private int total;
        private int receivedNum;
        /**
         * Null until set.
         */
        private String couponPic;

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

        public String getCouponPic() {
            return couponPic;
        }

        public void setCouponPic(String couponPic) {
            this.couponPic = couponPic;
        }
    }
}
