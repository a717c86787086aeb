/*
 * Holds the related goods reply as a list of GoodsListBean entries. Each entry is a flat
 * getter/setter holder with an id, a picture, a name, two flags, two prices and a merchant id.
 * Getters return the stored fields, so the list handed out is the bean's own list.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of goods/related. */
public class ProductBean implements Serializable {

    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class GoodsListBean implements Serializable {

        private int id;
        private String picUrl;
        private String name;
        /**
         * The accessors isIsHot and setIsHot (and isIsNew and setIsNew) describe JavaBeans
         * properties named isHot and isNew, matching the fields. Renaming them to isHot and setHot
         * would change the property name to hot.
         */
        private boolean isHot;
        private boolean isNew;
        /**
         * retailPrice and counterPrice are separate values; nothing here compares them or computes
         * a discount.
         */
        private double retailPrice;
        private double counterPrice;
        private int merchantId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIsHot() {
            return isHot;
        }

        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public double getCounterPrice() {
            return counterPrice;
        }

        public void setCounterPrice(double counterPrice) {
            this.counterPrice = counterPrice;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }
    }
}
