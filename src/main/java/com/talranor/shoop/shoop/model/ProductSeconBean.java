/*
 * Models a goods list page: a count beside the list of GoodsListBean entries, each a flat holder
 * for ids, counters, texts and four price values. count and the list are set separately, so
 * nothing here keeps count equal to the list's size. Callers who want the number of entries in
 * hand should use the list's size.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of goods/list. */
public class ProductSeconBean implements Serializable {

    /**
     * Stored as given; with no setter call it reads 0 even if goodsList holds entries.
     */
    private int count;
    private List<GoodsListBean> goodsList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * One goods entry. Every int reads 0 and every String reads null until set, so a cartId or num
     * of 0 cannot be told apart from an unset one.
     */
    public static class GoodsListBean implements Serializable {

        private int id;
        private int merchantId;
        private int menuItemId;
        private int sales;
        /**
         * num, cartId and sales are plain counters, held as given with no range checks.
         */
        private int num;
        private int cartId;
        private String name;
        private String brief;
        private String picUrl;
        /**
         * promotionName is null when unset, so display code should check it before use.
         */
        private String promotionName;
        /**
         * Four price-like doubles are kept independently: retailPrice, counterPrice, discountPrice
         * and discount. Nothing here derives discountPrice from the others, so a caller that
         * changes one must set the rest itself.
         */
        private double retailPrice;
        private double counterPrice;
        private double discountPrice;
        private double discount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMenuItemId() {
            return menuItemId;
        }

        public void setMenuItemId(int menuItemId) {
            this.menuItemId = menuItemId;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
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

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
    }
}
