/*
 * Holds the address id as a String, whereas AddAdressBean and AdressListBean rows carry it as an
 * int.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of address/delete. */
public class DeletAdressBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
