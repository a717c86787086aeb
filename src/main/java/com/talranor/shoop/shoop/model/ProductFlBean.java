/*
 * Models a catalog page in three parts: a list of top-level categories with id and name, the
 * picture of the current category, and the current category's subcategories with id, name, picture
 * and icon. Any part that is never set stays null, so callers should check each part before use.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of catalog/index and catalog/current. */
public class ProductFlBean implements Serializable {

    private List<CategoryListBean> categoryList;
    /**
     * A single object, not a list, carrying only a picture URL.
     */
    private CurrentCategoryBean currentCategory;
    private List<CurrentSubCategoryBean> currentSubCategory;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public CurrentCategoryBean getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(CurrentCategoryBean currentCategory) {
        this.currentCategory = currentCategory;
    }

    public List<CurrentSubCategoryBean> getCurrentSubCategory() {
        return currentSubCategory;
    }

    public void setCurrentSubCategory(List<CurrentSubCategoryBean> currentSubCategory) {
        this.currentSubCategory = currentSubCategory;
    }

    /**
     * Category entry for the top-level list, with only an id and a name.
     */
    public static class CategoryListBean implements Serializable {

        private int id;
        private String name;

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
    }

    public static class CurrentCategoryBean implements Serializable {

        /**
         * The only field of the current category; it reads null when unset.
         */
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Subcategory entry. picUrl and iconUrl are two separate URLs, and neither falls back to the
     * other when null.
     */
    public static class CurrentSubCategoryBean implements Serializable {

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
