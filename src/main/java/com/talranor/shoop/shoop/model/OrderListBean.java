/*
 * Mirrors the order list reply as a two-level tree: the outer object keeps a list of orders, and
 * each order keeps its own list of goods lines. Every level is a plain getter/setter holder
 * implementing Serializable, and nothing is computed. Each getter returns the stored field itself,
 * so a list handed out is the same list the bean holds, and changes to it show through. No class
 * declares a serialVersionUID, so the JVM derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized instances unreadable.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of order/list; the orders sit one level deeper, under data.data. */
public class OrderListBean implements Serializable {

    /**
     * Null until setData runs, so callers must tell a missing list (null) apart from an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order: its id and order number, a status given as display text, two prices kept apart,
     * and the goods lines under it.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String orderSn;
        private String orderStatusText;
        /**
         * goodsPrice and actualPrice are separate fields; nothing here derives one from the other,
         * and an unset one reads 0.0.
         */
        private double goodsPrice;
        private double actualPrice;
        private List<GoodsListBean> goodsList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        public void setOrderStatusText(String orderStatusText) {
            this.orderStatusText = orderStatusText;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One goods line inside an order. orderId, goodsId and merchantId are plain ints, so an
         * absent value reads as 0, not null.
         */
        public static class GoodsListBean implements Serializable {

            private int goodsId;
            private int orderId;
            private int merchantId;
            private int number;
            /**
             * comment is an int, not a text, and the class gives it no meaning beyond the stored
             * number.
             */
            private int comment;
            private String picUrl;
            private String goodsName;
            private double price;
            /**
             * Specification texts for this line, null until set.
             */
            private List<String> specifications;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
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

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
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

            public List<String> getSpecifications() {
                return specifications;
            }

            public void setSpecifications(List<String> specifications) {
                this.specifications = specifications;
            }
        }
    }
}
