/*
 * Holds a list of coupon rows that extend CouponBean and declare the most fields of the coupon row
 * types in this package: id and couponId, name, belongsType, total, receivedNum, status and two
 * picture strings. Values are only stored and returned.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of coupon/listForLoginUser. */
public class YhqListBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Shares its base with the other coupon rows, so code written against CouponBean can take any
     * of them.
     */
    public static class ItemsBean extends CouponBean {

        /**
         * id and couponId are two distinct ints, with no link enforced between them.
         */
        private int id;
        private int couponId;
        private String name;
        private int belongsType;
        private int total;
        private int receivedNum;
        /**
         * status is a bare int; no constants or checks exist here, and an unset value reads 0.
         */
        private int status;
        private String pic;
        /**
         * pic and couponPic are kept apart; neither falls back to the other.
         */
        private String couponPic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBelongsType() {
            return belongsType;
        }

        public void setBelongsType(int belongsType) {
            this.belongsType = belongsType;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCouponPic() {
            return couponPic;
        }

        public void setCouponPic(String couponPic) {
            this.couponPic = couponPic;
        }
    }
}
