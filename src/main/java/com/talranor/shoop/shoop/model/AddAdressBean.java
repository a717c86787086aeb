/*
 * Holds one address as plain mutable fields, read and written only through its getters and
 * setters. AdressBean extends it, so a field added here also appears in that type.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of address/save. */
public class AddAdressBean implements Serializable {

    /**
     * Java ints default to zero, so id and the three region ids read 0 until set.
     */
    private int id;
    private String name;
    private String mobile;
    private int provinceId;
    private int cityId;
    private int areaId;
    private String address;
    /**
     * The field is named isDefault, but its accessors are isDefault() and setDefault().
     * AdressListBean.DataBean and JyCartBean.CheckedAddressBean use isIsDefault() and
     * setIsDefault() instead. AdressBean adds isIsDefault() on top of this same value.
     */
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

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
