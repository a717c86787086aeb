/*
 * Models the region list reply. The class passes its nested DataBean to Data as the type argument,
 * and that DataBean holds a list of ItemsBean entries, each with an id and a name.
 */
package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;
import java.util.List;

/** Bare response of region/list. */
public class RegionBean extends Data<RegionBean.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Null until setItems runs; the getter returns this same list, not a copy.
         */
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
    }
}
