/*
 * Types a page of promotion events. total is an int count and items holds the event entries, each
 * with an id, a numeric status, a picture, a name, and begin and end times as strings.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;
import java.util.List;

/** Data of promotionEvent/list. */
public class HdBean implements Serializable {

    /**
     * total is kept apart from items, so nothing here makes it equal to items.size(). A null or
     * empty items list can sit beside a nonzero total.
     */
    private int total;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        private int id;
        /**
         * status is a bare int whose values this class does not define, and it reads 0 until set.
         */
        private int status;
        private String eventPic;
        private String eventName;
        /**
         * beginTime and endTime are unparsed strings, so ordering or comparing them with the
         * current time needs parsing first.
         */
        private String beginTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEventPic() {
            return eventPic;
        }

        public void setEventPic(String eventPic) {
            this.eventPic = eventPic;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
