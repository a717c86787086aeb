package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of goods/category. */
public class ProductXxFlBean implements Serializable {

    private List<BrotherCategoryBean> brotherCategory;

    public List<BrotherCategoryBean> getBrotherCategory() {
        return brotherCategory;
    }

    public void setBrotherCategory(List<BrotherCategoryBean> brotherCategory) {
        this.brotherCategory = brotherCategory;
    }

    public static class BrotherCategoryBean implements Serializable {

        private int id;
        private String name;
        private String picUrl;
        private String iconUrl;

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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
