/*
 * Holds the cart view. cartList is a flat list of CartListBean lines, and cartTotal is a
 * CartTotalBean of counts and amounts over the cart. Unlike CartDataBean's brand-grouped rows,
 * these lines are not grouped; they carry merchantId, promotionName and discountPrice but no
 * checked flag. The totals arrive ready-made, and nothing here recomputes them from cartList.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of cart/index. */
public class MtCarBean implements Serializable {

    private List<CartListBean> cartList;
    private CartTotalBean cartTotal;

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public void setCartList(List<CartListBean> cartList) {
        this.cartList = cartList;
    }

    public CartTotalBean getCartTotal() {
        return cartTotal;
    }

    public void setCartTotal(CartTotalBean cartTotal) {
        this.cartTotal = cartTotal;
    }

    /**
     * This is not the same class as CartDataBean.BrandCartgoodsBean.CartListBean. The two share a
     * simple name but not a type, so a row of one cannot be assigned to the other.
     */
    public static class CartListBean implements Serializable {

        /**
         * id, goodsId, productId and merchantId are separate ints that read 0 until set.
         */
        private int id;
        private int goodsId;
        private int productId;
        private int merchantId;
        private int number;
        private String goodsName;
        private String picUrl;
        private String promotionName;
        /**
         * price and discountPrice are doubles that read 0.0 until set. A line total such as
         * discountPrice 9.9 times number 3 is computed in floating point.
         */
        private double price;
        private double discountPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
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
    }

    public static class CartTotalBean implements Serializable {

        /**
         * goodsCount and checkedGoodsCount are ints that read 0 until set.
         */
        private int goodsCount;
        private double goodsAmount;
        private int checkedGoodsCount;
        /**
         * checkedGoodsAmount is a String while goodsAmount is a double, so comparing or adding
         * them needs Double.parseDouble first. For example, "25.50" parses to 25.5; a null string
         * throws NullPointerException, and a non-numeric one throws NumberFormatException.
         */
        private String checkedGoodsAmount;

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public int getCheckedGoodsCount() {
            return checkedGoodsCount;
        }

        public void setCheckedGoodsCount(int checkedGoodsCount) {
            this.checkedGoodsCount = checkedGoodsCount;
        }

        public String getCheckedGoodsAmount() {
            return checkedGoodsAmount;
        }

        public void setCheckedGoodsAmount(String checkedGoodsAmount) {
            this.checkedGoodsAmount = checkedGoodsAmount;
        }
    }
}
