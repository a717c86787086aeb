/*
 * Holds a list of category rows, each an int id, a name and an int num.
 * SeachBean.FilterCategoryListBean extends ItemsBean, so any change to these fields also changes
 * that type.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of menuItem/listWithNum. */
public class ShopFlBean implements Serializable {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        private int id;
        private String name;
        /**
         * num is a plain int kept beside the id and name; nothing here sums or checks it.
         */
        private int num;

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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
