/*
 * Holds a list of coupon rows that extend CouponBean and declare an id, an int belongsType and two
 * picture strings. Everything is plain get and set.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of coupon/selectlist. */
public class SelectYhqBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Inherits whatever CouponBean declares and adds four fields of its own.
     */
    public static class ItemsBean extends CouponBean {

        private int id;
        private int belongsType;
        /**
         * couponPic and pic are two separate strings; nothing here picks one over the other.
         */
        private String couponPic;
        private String pic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBelongsType() {
            return belongsType;
        }

        public void setBelongsType(int belongsType) {
            this.belongsType = belongsType;
        }

        public String getCouponPic() {
            return couponPic;
        }

        public void setCouponPic(String couponPic) {
            this.couponPic = couponPic;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
