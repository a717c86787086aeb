package com.talranor.shoop.shoop.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App-wide settings: the backend base URL (it must end in "/") and the user's location and city,
 * kept as strings ("" until set).
 */
public class Config {
    public static String WebHost = "http://127.0.0.1:8090/demo/wx/";
    //经度
    public static String adressetLongitude = "";
    //纬度
    public static String adressgetLatitude = "";
    public static String adressCity = "";
    public static String getProvince = "";
    public static String getCityCode = "";

    public static PackageInfo getAppPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new RuntimeException(e);
        }
    }
}
