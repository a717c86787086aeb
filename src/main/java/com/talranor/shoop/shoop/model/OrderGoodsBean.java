/*
 * Models the bare order/goods reply. The class passes its nested DataBean to Data as the type
 * argument, so the payload that Data holds is one DataBean carrying a goods id, a picture URL, a
 * name and a count.
 */
package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;

/** Bare response of order/goods. */
public class OrderGoodsBean extends Data<OrderGoodsBean.DataBean> implements Serializable {

    /**
     * One goods entry. Each field starts at its Java default (0 or null) until its setter runs.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String picUrl;
        private String goodsName;
        private int number;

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

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
