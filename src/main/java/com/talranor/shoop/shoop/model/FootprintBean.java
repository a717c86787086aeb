/*
 * Holds one page of footprint entries: a total page count plus a list of FootprintListBean
 * records, each a flat set of goods and merchant values. Both types only store and return what
 * their setters receive, with no validation, conversion or derived values. Both implement
 * Serializable, and the entry class is static nested, so a FootprintBean with its list can go
 * through Java serialization as long as the list object itself is serializable. Unset numbers read
 * as 0, unset booleans as false and unset objects as null.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/**
 * The outer object carries only the paging count and the list; each entry's details sit in the
 * nested type below.
 */
public class FootprintBean implements Serializable {

    /**
     * Defaults to 0 when never set, so a reader cannot tell an empty result from a missing value,
     * and nothing here compares it with the list size.
     */
    private int totalPages;
    /**
     * Null until setFootprintList is called, so code iterating the list needs a null check or a
     * prior set.
     */
    private List<FootprintListBean> footprintList;

    /**
     * Returns the stored value as is; a zero or negative count passes through unchanged.
     */
    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<FootprintListBean> getFootprintList() {
        return footprintList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setFootprintList(List<FootprintListBean> footprintList) {
        this.footprintList = footprintList;
    }

    /**
     * Static so that entries hold no hidden reference to an enclosing FootprintBean; a non-static
     * inner class would need one to exist and would pull it into serialization.
     */
    public static class FootprintListBean implements Serializable {

        /**
         * Kept as a String rather than a number or enum, so any status text is stored exactly as
         * received.
         */
        private String merchantBusinessStatus;
        private int merchantaAreaId;
        /**
         * A plain String with no date parsing or format check, so sorting on it would compare
         * characters, not points in time.
         */
        private String addTime;
        private String keywords;
        private int goodsId;
        private String goodsSn;
        private String merchantProvinceName;
        /**
         * All four fractional fields here (discountPrice, merchantLimitAmount, counterPrice,
         * retailPrice) are double, so arithmetic on them carries binary rounding; for example 0.1
         * + 0.2 gives 0.30000000000000004.
         */
        private double discountPrice;
        private boolean freeDelivery;
        private int sales;
        private String merchantName;
        private String picUrl;
        private int merchantId;
        private int merchantCityId;
        private String merchantaAreaName;
        /**
         * id and goodsId are separate ints and nothing in this class links them, so code must pick
         * the one that matches its lookup.
         */
        private int id;
        /**
         * Because the field name itself starts with is, its accessors are isIsOnSale and
         * setIsOnSale, which bean introspection reads as a property named isOnSale.
         */
        private boolean isOnSale;
        private int merchantCategoryId;
        private double merchantLimitAmount;
        private String merchantCityName;
        private int merchantLevel;
        private String merchantLogo;
        private int merchantProvinceId;
        private int menuItemId;
        private int brandId;
        private String name;
        private String merchantAdress;
        private double counterPrice;
        private double retailPrice;
        private int categoryId;
        private String merchantMobile;
        private int browse;
        private int status;
        /**
         * gallery and tags stay null until set; the setters store the given lists without copying,
         * so callers share them with this entry.
         */
        private List<String> gallery;
        private List<String> tags;

        public String getMerchantBusinessStatus() {
            return merchantBusinessStatus;
        }

        public void setMerchantBusinessStatus(String merchantBusinessStatus) {
            this.merchantBusinessStatus = merchantBusinessStatus;
        }

        public int getMerchantaAreaId() {
            return merchantaAreaId;
        }

        public void setMerchantaAreaId(int merchantaAreaId) {
            this.merchantaAreaId = merchantaAreaId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public String getMerchantProvinceName() {
            return merchantProvinceName;
        }

        public void setMerchantProvinceName(String merchantProvinceName) {
            this.merchantProvinceName = merchantProvinceName;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public boolean isFreeDelivery() {
            return freeDelivery;
        }

        public void setFreeDelivery(boolean freeDelivery) {
            this.freeDelivery = freeDelivery;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getMerchantCityId() {
            return merchantCityId;
        }

        public void setMerchantCityId(int merchantCityId) {
            this.merchantCityId = merchantCityId;
        }

        public String getMerchantaAreaName() {
            return merchantaAreaName;
        }

        public void setMerchantaAreaName(String merchantaAreaName) {
            this.merchantaAreaName = merchantaAreaName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Reads the isOnSale field; the result is false both when never set and when set to false.
         */
        public boolean isIsOnSale() {
            return isOnSale;
        }

        public void setIsOnSale(boolean isOnSale) {
            this.isOnSale = isOnSale;
        }

        public int getMerchantCategoryId() {
            return merchantCategoryId;
        }

        public void setMerchantCategoryId(int merchantCategoryId) {
            this.merchantCategoryId = merchantCategoryId;
        }

        public double getMerchantLimitAmount() {
            return merchantLimitAmount;
        }

        public void setMerchantLimitAmount(double merchantLimitAmount) {
            this.merchantLimitAmount = merchantLimitAmount;
        }

        public String getMerchantCityName() {
            return merchantCityName;
        }

        public void setMerchantCityName(String merchantCityName) {
            this.merchantCityName = merchantCityName;
        }

        public int getMerchantLevel() {
            return merchantLevel;
        }

        public void setMerchantLevel(int merchantLevel) {
            this.merchantLevel = merchantLevel;
        }

        public String getMerchantLogo() {
            return merchantLogo;
        }

        public void setMerchantLogo(String merchantLogo) {
            this.merchantLogo = merchantLogo;
        }

        public int getMerchantProvinceId() {
            return merchantProvinceId;
        }

        public void setMerchantProvinceId(int merchantProvinceId) {
            this.merchantProvinceId = merchantProvinceId;
        }

        public int getMenuItemId() {
            return menuItemId;
        }

        public void setMenuItemId(int menuItemId) {
            this.menuItemId = menuItemId;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMerchantAdress() {
            return merchantAdress;
        }

        public void setMerchantAdress(String merchantAdress) {
            this.merchantAdress = merchantAdress;
        }

        public double getCounterPrice() {
            return counterPrice;
        }

        public void setCounterPrice(double counterPrice) {
            this.counterPrice = counterPrice;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getMerchantMobile() {
            return merchantMobile;
        }

        public void setMerchantMobile(String merchantMobile) {
            this.merchantMobile = merchantMobile;
        }

        public int getBrowse() {
            return browse;
        }

        public void setBrowse(int browse) {
            this.browse = browse;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the stored list reference, so modifications through it alter this entry.
         */
        public List<String> getGallery() {
            return gallery;
        }

        public void setGallery(List<String> gallery) {
            this.gallery = gallery;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
