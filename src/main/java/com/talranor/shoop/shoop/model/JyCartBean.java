/*
 * Holds the checkout summary: the chosen delivery address, the checked goods lines, a set of price
 * figures, and the ids of the address, coupons and group rule in effect. Every figure arrives
 * already computed, and the class adds no arithmetic, so nothing here checks that orderTotalPrice
 * agrees with the other amounts. Ids are ints and read 0 until set; the nested beans and the list
 * read null until set.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of cart/checkout. */
public class JyCartBean implements Serializable {

    /**
     * checkedAddress sits beside addressId, so the bean carries the address text and its id
     * separately, and nothing here keeps them in step.
     */
    private CheckedAddressBean checkedAddress;
    /**
     * Each line carries a unit price, a discount price and a quantity but no line total. A caller
     * multiplying price 12.5 by number 4 gets 50.0.
     */
    private List<CheckedGoodsListBean> checkedGoodsList;
    private double goodsTotalPrice;
    private double freightPrice;
    /**
     * The getter and setter keep the field's spelling: getDicountPrice and setDicountPrice.
     */
    private double dicountPrice;
    /**
     * couponPrice and platformCouponPrice are kept apart, matching the separate couponId and
     * platformCouponId below.
     */
    private double couponPrice;
    private double platformCouponPrice;
    private double orderTotalPrice;
    /**
     * grouponRulesId, couponId, platformCouponId and addressId are bare ints, so an unset one
     * reads 0, which this class cannot tell apart from an explicit 0.
     */
    private int grouponRulesId;
    private int couponId;
    private int platformCouponId;
    private int addressId;

    public CheckedAddressBean getCheckedAddress() {
        return checkedAddress;
    }

    public void setCheckedAddress(CheckedAddressBean checkedAddress) {
        this.checkedAddress = checkedAddress;
    }

    public List<CheckedGoodsListBean> getCheckedGoodsList() {
        return checkedGoodsList;
    }

    public void setCheckedGoodsList(List<CheckedGoodsListBean> checkedGoodsList) {
        this.checkedGoodsList = checkedGoodsList;
    }

    public double getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public double getDicountPrice() {
        return dicountPrice;
    }

    public void setDicountPrice(double dicountPrice) {
        this.dicountPrice = dicountPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getPlatformCouponPrice() {
        return platformCouponPrice;
    }

    public void setPlatformCouponPrice(double platformCouponPrice) {
        this.platformCouponPrice = platformCouponPrice;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public int getGrouponRulesId() {
        return grouponRulesId;
    }

    public void setGrouponRulesId(int grouponRulesId) {
        this.grouponRulesId = grouponRulesId;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getPlatformCouponId() {
        return platformCouponId;
    }

    public void setPlatformCouponId(int platformCouponId) {
        this.platformCouponId = platformCouponId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * The address as shown at checkout: one address string instead of the region ids and names
     * AdressBean carries.
     */
    public static class CheckedAddressBean implements Serializable {

        private String name;
        private String mobile;
        private String address;
        private boolean isDefault;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The accessors are isIsDefault() and setIsDefault(), as in AdressListBean.DataBean.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }

    public static class CheckedGoodsListBean implements Serializable {

        private String picUrl;
        private String goodsName;
        /**
         * specifications is a list of strings, null until set, and the getter returns that same
         * list.
         */
        private List<String> specifications;
        private double price;
        private double discountPrice;
        private int number;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public List<String> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<String> specifications) {
            this.specifications = specifications;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
