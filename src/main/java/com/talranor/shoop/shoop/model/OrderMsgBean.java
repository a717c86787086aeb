/*
 * Models the order detail reply as one OrderInfoBean header plus a list of goods lines, each a
 * plain getter/setter holder implementing Serializable. The goods line type is the nested
 * OrderMsgBean.OrderGoodsBean, which inside this class hides the top-level OrderGoodsBean of the
 * same package. The two share only a name and some fields, so code outside must import or qualify
 * the one it means. Getters return stored fields directly, and nothing is computed.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of order/detail. */
public class OrderMsgBean implements Serializable {

    private OrderInfoBean orderInfo;
    /**
     * This resolves to the nested OrderGoodsBean below; if that nested class were renamed, this
     * declaration would silently resolve to the top-level OrderGoodsBean instead.
     */
    private List<OrderGoodsBean> orderGoods;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<OrderGoodsBean> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * Header of the order: number, time and address given as strings, status as display text, and
     * three separate prices.
     */
    public static class OrderInfoBean implements Serializable {

        private String orderSn;
        /**
         * addTime is kept as an unparsed string, so any date handling falls to the caller.
         */
        private String addTime;
        private String consignee;
        private String address;
        private String orderStatusText;
        /**
         * freightPrice, actualPrice and goodsPrice are stored independently. No field here is the
         * sum of the others, and an unset one reads 0.0.
         */
        private double freightPrice;
        private double actualPrice;
        private double goodsPrice;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrderStatusText() {
            return orderStatusText;
        }

        public void setOrderStatusText(String orderStatusText) {
            this.orderStatusText = orderStatusText;
        }

        public double getFreightPrice() {
            return freightPrice;
        }

        public void setFreightPrice(double freightPrice) {
            this.freightPrice = freightPrice;
        }

        public double getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }

    /**
     * One goods line in the detail view. Unlike the top-level OrderGoodsBean, it carries
     * specifications, price and comment but no id.
     */
    public static class OrderGoodsBean implements Serializable {

        private String picUrl;
        private String goodsName;
        private List<String> specifications;
        private int number;
        private double price;
        private int comment;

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

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }
    }
}
