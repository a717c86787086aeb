/*
 * Holds the cart grouped by brand. brandCartgoods is a list of BrandCartgoodsBean, and each one
 * holds a brand name and the CartListBean rows under it, so reading every row takes two nested
 * loops. The same shape comes back from the select, update and delete calls. All fields are plain
 * mutable values with no logic.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of cart/checked, cart/update and cart/delete. */
public class CartDataBean implements Serializable {

    /**
     * The getters hand back the held lists themselves, so editing a returned list edits this bean.
     */
    private List<BrandCartgoodsBean> brandCartgoods;

    public List<BrandCartgoodsBean> getBrandCartgoods() {
        return brandCartgoods;
    }

    public void setBrandCartgoods(List<BrandCartgoodsBean> brandCartgoods) {
        this.brandCartgoods = brandCartgoods;
    }

    public static class BrandCartgoodsBean implements Serializable {

        private String brandName;
        private List<CartListBean> cartList;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        /**
         * This is a distinct class from MtCarBean.CartListBean despite the same simple name. It
         * has a checked flag and no merchant, promotion or discount fields, so qualify or import
         * the right one.
         */
        public static class CartListBean implements Serializable {

            private int id;
            private int goodsId;
            private int productId;
            private int number;
            private String picUrl;
            private String goodsName;
            /**
             * price is a double, so a line total such as price times number is computed in binary
             * floating point and may not come out exact.
             */
            private double price;
            /**
             * checked reads false until set. CheckProBean's isChecked, by contrast, is a String.
             */
            private boolean checked;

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

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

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

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
