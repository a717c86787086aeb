/*
 * Carries everything the order submit call sends, all as Strings: ids for the cart, the address,
 * the coupons, the group-buy rule and link, and the merchant, plus a free-text message. Nothing is
 * converted or checked here, so numeric ids must be turned into text by the caller, and any field
 * left unset stays null.
 */
package com.talranor.shoop.shoop.model;

import java.io.Serializable;

/** Request body of order/submit. */
public class QrOrderBean implements Serializable {

    private String cartId;
    private String addressId;
    /**
     * couponId and platformCouponId are separate fields, so a merchant coupon and a platform
     * coupon can be set side by side.
     */
    private String couponId;
    private String message;
    private String grouponRulesId;
    private String grouponLinkId;
    private String merchantId;
    private String platformCouponId;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGrouponRulesId() {
        return grouponRulesId;
    }

    public void setGrouponRulesId(String grouponRulesId) {
        this.grouponRulesId = grouponRulesId;
    }

    public String getGrouponLinkId() {
        return grouponLinkId;
    }

    public void setGrouponLinkId(String grouponLinkId) {
        this.grouponLinkId = grouponLinkId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPlatformCouponId() {
        return platformCouponId;
    }

    public void setPlatformCouponId(String platformCouponId) {
        this.platformCouponId = platformCouponId;
    }
}
