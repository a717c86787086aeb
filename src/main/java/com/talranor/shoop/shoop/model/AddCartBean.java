/*
 * Carries the goods id, product id and quantity of one cart request, all as Strings. Callers
 * holding the int ids that CartDataBean and MtCarBean rows use must convert them first: goods id
 * 42 goes in as "42".
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of cart/add and cart/fastadd. */
public class AddCartBean implements Serializable {

    private String goodsId;
    private String number;
    private String productId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
