/*
 * Keeps login, onboarding and checkout choices in one private SharedPreferences file behind a
 * process-wide singleton. getInstance creates the instance on first use and returns the same one
 * afterwards, so every screen reads and writes the same store. Each getter returns a fixed default
 * when its key was never written. Each setter writes through apply(), so later reads see the value
 * at once while the disk write finishes in the background.
 */
package com.talranor.shoop.shoop.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored user and checkout state, kept in one SharedPreferences file.
 */
public class PreferencesManagerUtil {
    /**
     * Created by the first getInstance call and kept for the life of the process; later calls
     * ignore their context argument.
     */
    private static PreferencesManagerUtil instance;
    private SharedPreferences sp;

    private PreferencesManagerUtil(Context context) {
        // Only the application context is used, so an activity passed in is not held by the
        // singleton; every key below lives in the private file named shoop.
        sp = context.getApplicationContext().getSharedPreferences("shoop", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each create an
     * instance.
     */
    public static synchronized PreferencesManagerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManagerUtil(context);
        }
        return instance;
    }

    private String getString(String key, String def) {
        return sp.getString(key, def);
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values before it returns, so a following get sees the new
        // value, but the file itself is written later in the background.
        sp.edit().putString(key, value).apply();
    }

    //是否登录
    public boolean getIfLogin() {
        return sp.getBoolean("ifLogin", false);
    }

    public void setIfLogin(boolean ifLogin) {
        sp.edit().putBoolean("ifLogin", ifLogin).apply();
    }

    //用户昵称，"0"表示没有
    public String getUserName() {
        return getString("userName", "0");
    }

    public void setUserNmae(String userName) {
        putString("userName", userName);
    }

    //是否同意隐私政策
    public boolean getIfSq() {
        return sp.getBoolean("ifSq", false);
    }

    public void setIfSq(boolean ifSq) {
        sp.edit().putBoolean("ifSq", ifSq).apply();
    }

    //引导页是否已显示
    public boolean getIfGuide() {
        return sp.getBoolean("ifGuide", false);
    }

    public void setIfGuide(boolean ifGuide) {
        sp.edit().putBoolean("ifGuide", ifGuide).apply();
    }

    //登录令牌
    public String getLoginToken() {
        // Returns an empty string, not null, when no token has been stored.
        return getString("loginToken", "");
    }

    public void setLoginToken(String loginToken) {
        putString("loginToken", loginToken);
    }

    public String getUserIcon() {
        return getString("userIcon", "");
    }

    public void setUserIcon(String userIcon) {
        putString("userIcon", userIcon);
    }

    /**
     * Ids are stored as strings; the cart, address, groupon and merchant ids read back as "0"
     * until something is written.
     */
    public String getcartId() {
        return getString("cartId", "0");
    }

    public void setcartId(String cartId) {
        putString("cartId", cartId);
    }

    public String getaddressId() {
        return getString("addressId", "0");
    }

    public void setaddressId(String addressId) {
        putString("addressId", addressId);
    }

    //"-1"表示不用优惠券
    public String getcouponId() {
        return getString("couponId", "-1");
    }

    public void setcouponId(String couponId) {
        putString("couponId", couponId);
    }

    //-1表示不用平台优惠券
    public int getplatformCouponId() {
        // Stored as an int under its own key, unlike the string coupon id, so it must be read and
        // written through these two methods; reading it with getString would throw
        // ClassCastException.
        return sp.getInt("platformCouponId", -1);
    }

    public void setplatformCouponId(int platformCouponId) {
        sp.edit().putInt("platformCouponId", platformCouponId).apply();
    }

    public String getgrouponRulesId() {
        return getString("grouponRulesId", "0");
    }

    public String getgrouponLinkId() {
        return getString("grouponLinkId", "0");
    }

    public void setgrouponLinkId(String grouponLinkId) {
        putString("grouponLinkId", grouponLinkId);
    }

    public String getMerchantId() {
        return getString("merchantId", "0");
    }

    public void setMerchantId(String merchantId) {
        putString("merchantId", merchantId);
    }

    public void setCouponInfo(String couponInfo) {
        putString("couponInfo", couponInfo);
    }

    public void setDisCount(String disCount) {
        putString("disCount", disCount);
    }

    /**
     * Defaults to an empty string, unlike the id keys above, which default to "0".
     */
    public String getaddressCity() {
        return getString("addressCity", "");
    }

    public void setaddressCity(String addressCity) {
        putString("addressCity", addressCity);
    }
}
