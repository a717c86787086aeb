/*
 * Types the cancel-reason reply. The inherited data field is a list of DataBean entries, each
 * pairing a numeric id with its reason text.
 */
package com.talranor.shoop.shoop.model;

import com.talranor.shoop.shoop.http.Data;

import java.io.Serializable;
import java.util.List;

/** Bare response of order/cancelReason. */
public class CancelBean extends Data<List<CancelBean.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        private int id;
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
