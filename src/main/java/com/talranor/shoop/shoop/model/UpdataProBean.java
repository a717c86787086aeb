/*
 * Carries four string fields, id, goodsId, productId and number, with plain get and set; nothing
 * is validated.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of cart/update. */
public class UpdataProBean implements Serializable {

    private String id;
    private String goodsId;
    private String productId;
    /**
     * number is text, not an int, so callers turn a quantity such as 3 into "3" before setting it.
     */
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
