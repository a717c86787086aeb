/*
 * Holds one response of merchant rows: a total count and the rows themselves. Each row has the
 * merchant's id, logo, name and level, an int salesVolumeM, the four-part business address, a
 * double limitAmount and an int klm. Both classes are Serializable and only store values.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of merchant/listByCatalog; klm is the distance the app works out itself. */
public class ShopLIstBean implements Serializable {

    /**
     * Stored on its own; nothing here ties total to items.size().
     */
    private int total;
    /**
     * Null until set, so callers check it before iterating.
     */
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

    /**
     * Its fields overlap ShoopBean.DataBean (id, logo, name, level, address, limit), but the
     * classes are unrelated, so a change to one does not reach the other.
     */
    public static class ItemsBean implements Serializable {

        private int id;
        private String logo;
        private String merchantName;
        private int level;
        private int salesVolumeM;
        private String businessProvince;
        private String businessCity;
        private String businessArea;
        private String businessAdress;
        /**
         * A double that reads 0.0 until set.
         */
        private double limitAmount;
        /**
         * An int holds whole units only, so a caller must round or truncate before calling setKlm.
         */
        private int klm;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSalesVolumeM() {
            return salesVolumeM;
        }

        public void setSalesVolumeM(int salesVolumeM) {
            this.salesVolumeM = salesVolumeM;
        }

        public String getBusinessProvince() {
            return businessProvince;
        }

        public void setBusinessProvince(String businessProvince) {
            this.businessProvince = businessProvince;
        }

        public String getBusinessCity() {
            return businessCity;
        }

        public void setBusinessCity(String businessCity) {
            this.businessCity = businessCity;
        }

        public String getBusinessArea() {
            return businessArea;
        }

        public void setBusinessArea(String businessArea) {
            this.businessArea = businessArea;
        }

        public String getBusinessAdress() {
            return businessAdress;
        }

        public void setBusinessAdress(String businessAdress) {
            this.businessAdress = businessAdress;
        }

        public double getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(double limitAmount) {
            this.limitAmount = limitAmount;
        }

        public int getKlm() {
            return klm;
        }

        public void setKlm(int klm) {
            this.klm = klm;
        }
    }
}
