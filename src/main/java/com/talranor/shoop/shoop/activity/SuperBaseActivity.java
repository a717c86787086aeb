/*
 * Base activity in which each instance adds itself to a static list on create and removes itself
 * on destroy, so exitApp can finish all open screens. onCreate also picks the runtime permission
 * set, which gains Bluetooth and background location entries when both the device and the app's
 * target are above Android P. It refreshes the shared preferences helper and reports consent to
 * MobSDK. checkPermission requests any denied permissions reflectively, then moves on through
 * EntryActivity.goHome, either at once or after the request's result arrives. A pair of methods
 * shows and dismisses a loading dialog held in one field.
 */
package com.talranor.shoop.shoop.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.mob.MobSDK;
import com.talranor.shoop.shoop.utils.PreferencesManagerUtil;
import com.talranor.shoop.shoop.view.CustomDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 最外层activity
 *
 * */
public class SuperBaseActivity extends AppCompatActivity {
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Static registry of live instances: added in onCreate, removed in onDestroy and walked by
     * exitApp.
     */
    public static List<SuperBaseActivity> activityList = new ArrayList<SuperBaseActivity>();
    /**
     * Shared by all instances and reassigned by every onCreate.
     */
    public static PreferencesManagerUtil mPreferencesManager;
    private static String BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * While false, findDeniedPermissions leaves the background location permission out of the
     * request even when it is denied.
     */
    private boolean needCheckBackLocation = false;
    private CustomDialog customDialog;

    /**
     * Default set; onCreate swaps in a longer array on newer devices, so the list is settled only
     * after onCreate has run.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
    };
    // 判断是否需要检测，防止不停的弹框
    private boolean isNeedCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The longer list is used only when both the running SDK and the app's target are above P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && getApplicationContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P) {
            // Android 10及以上额外申请蓝牙与后台定位权限
            needPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    BACKGROUND_LOCATION_PERMISSION
            };
        }
        // Registered before super.onCreate, so the instance is in activityList for the whole of
        // its creation.
        activityList.add(this);
        mPreferencesManager = PreferencesManagerUtil.getInstance(this);
        //如果传入false，SDK将会停止采集个人信息，并不会影响本地功能使用.通常在隐私政策中会有声明
        MobSDK.submitPolicyGrantResult(true, null);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void checkPermission() {
        // If either the device or the target is below M, nothing is requested and goHome is not
        // called from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    // requestPermissions is looked up reflectively. Any failure lands in the catch
                    // below; then, as when nothing needs asking, launch goes on without a request.
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    // Returns right after asking; goHome then runs from onRequestPermissionsResult
                    // instead of below.
                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                    return;
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        EntryActivity.goHome();
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    // Methods are looked up by reflection; any failure ends the loop and returns
                    // the permissions collected so far.
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                            String.class);
                    // A permission is requested if it is not granted, or if the platform says a
                    // rationale should be shown for it.
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                        if (!needCheckBackLocation
                                && BACKGROUND_LOCATION_PERMISSION.equals(perm)) {
                            continue;
                        }
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Returns true for an empty array, and false at the first result that is not granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Grant results are not inspected: any answer to this request code goes on to the home
        // screen, granted or not.
        if (requestCode == PERMISSON_REQUESTCODE) {
            EntryActivity.goHome();
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by back or an outside touch; Cancel only closes it, and
        // Settings opens the app's system details page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击设置权限-打开所需权限。");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startAppSettings();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme with this app's package name points the settings screen at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        activityList.remove(this);
        super.onDestroy();
    }

    public void exitApp() {
        // Finishes every activity still registered, across all screens.
        for (SuperBaseActivity activity : activityList) {
            activity.finish();
        }
    }
    public void showLoadProgressDilog(Context context)
    {
        // Each call replaces customDialog, so dismissProgressDialog closes only the latest one,
        // and it must not run before the first show because the field starts null.
        customDialog = new CustomDialog(context,"正在加载...");
        customDialog.show();
    }

    public void dismissProgressDialog(){
        customDialog.dismiss();
    }
}
