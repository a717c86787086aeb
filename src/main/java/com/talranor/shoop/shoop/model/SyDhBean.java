/*
 * Holds a list of navigation entries, each a display name, an icon address and an int categoryId.
 * Both classes are Serializable and hold values only.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of navigation/list. */
public class SyDhBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        private String navigationName;
        private String categoryIconUrl;
        /**
         * The category is referenced by an int id, not a nested object; it reads 0 when never set,
         * so a 0 cannot be told apart from a missing id.
         */
        private int categoryId;

        public String getNavigationName() {
            return navigationName;
        }

        public void setNavigationName(String navigationName) {
            this.navigationName = navigationName;
        }

        public String getCategoryIconUrl() {
            return categoryIconUrl;
        }

        public void setCategoryIconUrl(String categoryIconUrl) {
            this.categoryIconUrl = categoryIconUrl;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
    }
}
