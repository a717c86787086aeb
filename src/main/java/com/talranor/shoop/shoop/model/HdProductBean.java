/*
 * Types a page of goods under a promotion, with the same total-plus-items layout as HdBean. Each
 * ItemsBean names a goods item by merchant and menu item ids and carries its picture, name, brief
 * and two prices.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of promotionDetails/list. */
public class HdProductBean implements Serializable {

    /**
     * total is independent of items.size(), and nothing here ties the two together.
     */
    private int total;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        /**
         * merchantId and menuItemId are the same pair of ids, under the same names, that
         * IndexDataBean.GoodsBean carries.
         */
        private int merchantId;
        private int menuItemId;
        private String goodsPicUrl;
        private String goodsName;
        private String brief;
        /**
         * goodsRealPrice and goodsDiscountPrice are doubles, so a difference such as 0.3 - 0.1
         * computes as 0.19999999999999998, not 0.2. Format the result before showing it.
         */
        private double goodsRealPrice;
        private double goodsDiscountPrice;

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

        public String getGoodsPicUrl() {
            return goodsPicUrl;
        }

        public void setGoodsPicUrl(String goodsPicUrl) {
            this.goodsPicUrl = goodsPicUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public double getGoodsRealPrice() {
            return goodsRealPrice;
        }

        public void setGoodsRealPrice(double goodsRealPrice) {
            this.goodsRealPrice = goodsRealPrice;
        }

        public double getGoodsDiscountPrice() {
            return goodsDiscountPrice;
        }

        public void setGoodsDiscountPrice(double goodsDiscountPrice) {
            this.goodsDiscountPrice = goodsDiscountPrice;
        }
    }
}
