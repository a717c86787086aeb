/*
 * Wraps one list of sibling category entries. The entry type uses the shop category item as its
 * superclass, so code that takes a ShopFlBean.ItemsBean can also take each entry here.
 */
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

    /** A sibling category: id and name as in the shop's category strip, plus its pictures. */
    public static class BrotherCategoryBean extends ShopFlBean.ItemsBean {

        /**
         * Both URLs are independent and stay null until set; neither is copied from the inherited
         * fields.
         */
        private String picUrl;
        private String iconUrl;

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
