package com.talranor.shoop.shoop.model;

/** Data of address/detail: the fields address/save takes, and the region's names. */
public class AdressBean extends AddAdressBean {

    private String provinceName;
    private String cityName;
    private String areaName;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /** Same value as isDefault(); callers use both names. */
    public boolean isIsDefault() {
        return isDefault();
    }
}
