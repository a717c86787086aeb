/*
 * Holds one page of a collected-items list: a page count and that page's rows, each a flat set of
 * ids, texts and two prices. The outer and nested classes are both Serializable, so a whole page
 * can go through Java serialization, which also needs the list instance itself to be serializable.
 * Getters and setters are the only behavior; nothing is checked or derived.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of collect/list. */
public class ScProBean implements Serializable {

    /**
     * Counts pages, not rows; reads 0 when never set.
     */
    private int totalPages;
    /**
     * Null until set, so a caller must check for null before iterating.
     */
    private List<CollectListBean> collectList;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<CollectListBean> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectListBean> collectList) {
        this.collectList = collectList;
    }

    /**
     * A single row; its int fields read 0 and its String fields null when a value was never set.
     */
    public static class CollectListBean implements Serializable {

        private int id;
        private int valueId;
        private int merchantId;
        private int menuItemId;
        private String name;
        private String brief;
        private String picUrl;
        /**
         * Two separate prices kept as double; neither is computed from the other here.
         */
        private double retailPrice;
        private double counterPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getValueId() {
            return valueId;
        }

        public void setValueId(int valueId) {
            this.valueId = valueId;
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
