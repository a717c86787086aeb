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

    public static class ItemsBean implements Serializable {

        private int id;
        private int couponType;
        private int belongsType;
        private int couponBelongsType;
        private double discount;
        private double min;
        private String couponPic;
        private String pic;
        private String startTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getBelongsType() {
            return belongsType;
        }

        public void setBelongsType(int belongsType) {
            this.belongsType = belongsType;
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
}
