/*
 * Wraps a list of item rows, each with merchant and menu-item ids, a picture address, a name,
 * brief text and two prices. Both classes are Serializable; the rows hold values only, with no
 * checks or derived fields.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of goods/listByCatalog. */
public class SecondTjBean implements Serializable {

    /**
     * Null until set, so callers check it before iterating; an empty list and null are different
     * states.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Its fields match ScProBean.CollectListBean without id and valueId, yet the two are unrelated
     * types and one cannot be cast to the other.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Unset int ids read 0, which callers cannot tell apart from a real 0.
         */
        private int merchantId;
        private int menuItemId;
        private String picUrl;
        private String name;
        private String brief;
        private double retailPrice;
        private double counterPrice;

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

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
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
    }
}
