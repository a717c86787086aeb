/*
 * Models a merchant-detail response by parameterizing the http Data class with DataBean. DataBean
 * carries the merchant's id, name, logo, level and phone, a business address split into province,
 * city, area and street text, an int business status and a double limit amount. Both classes only
 * store values; any meaning of the status codes or the limit lives in code that reads them.
 */
package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;

/** Bare response of merchant/read. */
public class ShoopBean extends Data<ShoopBean.DataBean> implements Serializable {

    /**
     * Static nested, so it can be created without a ShoopBean instance, and it is Serializable on
     * its own.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String merchantName;
        private String logo;
        private int level;
        private String mobile;
        /**
         * The address comes as four separate strings; joining them for display is left to callers.
         */
        private String businessProvince;
        private String businessCity;
        private String businessArea;
        private String businessAdress;
        /**
         * An int status code with no constants defined here; reads 0 when never set.
         */
        private int businessStatus;
        /**
         * Kept as double and reads 0.0 when unset, the same as a real zero limit.
         */
        private double limitAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public int getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(int businessStatus) {
            this.businessStatus = businessStatus;
        }

        public double getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(double limitAmount) {
            this.limitAmount = limitAmount;
        }
    }
}
