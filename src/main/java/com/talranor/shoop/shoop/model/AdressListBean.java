/*
 * Types the address list reply. The inherited data field holds a list of DataBean rows, each a
 * summary of one saved address.
 */
package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;
import java.util.List;

/** Bare response of address/list. */
public class AdressListBean extends Data<List<AdressListBean.DataBean>> implements Serializable {

    /**
     * One row of the list. Unlike AdressBean, it gives the address as a single detailedAddress
     * string rather than region ids and names.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String mobile;
        private String detailedAddress;
        private boolean isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        /**
         * The getter is named isIsDefault(), the same name that AdressBean and
         * JyCartBean.CheckedAddressBean expose for this flag.
         */
        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
