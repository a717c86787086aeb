/*
 * Holds four strings, any of which may stay null; callers set only the ones a given request uses.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of auth/regCaptcha, footprint/delete and collect/addordelete; unset fields are left out of the JSON. */
public class YzmCodeBean implements Serializable {

    private String mobile;
    private String id;
    private String type;
    /**
     * Every value is a string, so a numeric id goes in as text such as "15", not 15.
     */
    private String valueId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
