/*
 * Decides where the launcher goes next: showDownApk asks whether to update, and the answer leads
 * either to a download or to goHome. The download runs on a plain background thread and writes the
 * APK into app storage. It then posts the outcome through a main-looper Handler, so the progress
 * dialog, toast and next activity are handled on the UI thread. A finished download goes to the
 * system installer through a FileProvider URI, and a failed one falls back to goHome. goHome picks
 * the welcome pages or the main screen from a stored flag, and finishes the caller when the caller
 * is an activity.
 */
package com.talranor.shoop.shoop.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.WelcomeActivity;
import com.talranor.shoop.shoop.config.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Leaves the launcher screen: offers a new version (download and install the APK) or goes on to
 * the guide pages on first run, otherwise to the main screen.
 */
public class UpdateAppManager {
    private Context context;
    /**
     * Bound to the main looper so the download thread can hand its result back to the UI thread,
     * where dialogs and activity starts must run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateAppManager(Context context) {
        this.context = context;
    }

    public void showDownApk(String title) {
        // Not cancelable, so the user has to pick one of the two buttons, which lead to the
        // download or to goHome.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("发现新版本，是否更新？")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downApk();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes 0 as the num extra, so a returning user opens the main screen on
                        // its first tab.
                        goHome(0);
                    }
                })
                .show();
    }

    //下载安装包，完成后交给系统安装
    private void downApk() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在下载...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getExternalFilesDir returns null when shared storage is unavailable, hence the
                // fallback to the internal cache directory.
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null) {
                    dir = context.getCacheDir();
                }
                // The file name is fixed, and FileOutputStream truncates, so each download
                // overwrites the previous file.
                final File file = new File(dir, "shoop.apk");
                boolean ok = false;
                try {
                    Request request = new Request.Builder().url(Config.WebHost + "appVersion/apk").build();
                    // execute() blocks until the server answers, which is why this runs on its own
                    // thread rather than the main one.
                    Response response = new OkHttpClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        // bytes() loads the whole body into memory before anything is written to
                        // the file.
                        fos.write(response.body().bytes());
                        fos.close();
                        // ok stays false for a non-2xx response or any IOException, and that leads
                        // to the failure branch below.
                        ok = true;
                    }
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // ok is reassigned above, so it is copied into a final local that the anonymous
                // Runnable can capture.
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (success) {
                            installApk(file);
                        } else {
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            goHome(0);
                        }
                    }
                });
            }
        }).start();
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared by the app, and the file's directory
        // must be one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.talranor.shoop.provider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows the start
        // from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //首次运行进入引导页，否则进入首页（type为首页的tab）
    public void goHome(int type) {
        PreferencesManagerUtil preferences = PreferencesManagerUtil.getInstance(context);
        Intent intent;
        // The flag is set before leaving, so the welcome pages appear only on the first call that
        // finds it unset; later calls go to MainActivity.
        if (!preferences.getIfGuide()) {
            preferences.setIfGuide(true);
            intent = new Intent(context, WelcomeActivity.class);
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("num", type);
        }
        context.startActivity(intent);
        // Only an activity can be finished; with any other context the current screen stays where
        // it is.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
