/*
 * Wraps the ad list payload in an items list of ItemsBean. Each item is one banner entry with an
 * image url, a link, a name, a numeric type and a merchant id.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of ad/list. */
public class BannerBean implements Serializable {

    /**
     * getItems returns this same list, not a copy, so changes a caller makes to it show in the
     * bean.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * This is not the same type as IndexDataBean.BannerBean. Inside IndexDataBean, that name
     * resolves to IndexDataBean's own nested class.
     */
    public static class ItemsBean implements Serializable {

        private String url;
        private String link;
        private String name;
        /**
         * type and merchantId are ints, so both read 0 until set.
         */
        private int type;
        private int merchantId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }
    }
}
