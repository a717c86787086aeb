/*
 * Runs the app's entry screen. It records the installed version code, waits three seconds, and
 * then checks the server's app version. Before the first check, a notice dialog is shown unless a
 * stored preference flag is already set, and both of its buttons lead on to a check. A version
 * that differs from the server's shows an update prompt through UpdateAppManager; a matching
 * version, an error code or a network failure goes to the home screen instead. The static
 * versionCode and updateAppManager are read by the static CheckVsersion and goHome, so onCreate
 * must have run first.
 */
package com.talranor.shoop.shoop.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.dialog.PersionDialog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.VersionBean;
import com.talranor.shoop.shoop.utils.UpdateAppManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EntryActivity extends  BaseActivity {
    /**
     * Static so the static callback in CheckVsersion can read it. If the package lookup fails, it
     * keeps its earlier value, which is 0 on a fresh class load.
     */
    public static long versionCode;
    /**
     * Static for the same reason as versionCode, and rebuilt on each onCreate with the current
     * activity.
     */
    private static UpdateAppManager updateAppManager;
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        setTitleVisibale(0);
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        updateAppManager = new UpdateAppManager(this);
        //3000毫秒后检查版本
        timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                //app运行首次提示用户，通过prefesence记录获取状态
                if (mPreferencesManager.getIfSq()) {
                   CheckVsersion();
                } else {
                    persionmDiolog(new PersionDialog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            mPreferencesManager.setIfSq(true);
                            //判断当前的手机版本,如果是六.0及以上,判断是否含有权限;如果不是,直接检查版本
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                                checkPermission();
                            } else {
                                CheckVsersion();
                            }
                        }
                    }, new PersionDialog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            // Storing false keeps the dialog coming back on later launches, but
                            // the version check still goes ahead now.
                            mPreferencesManager.setIfSq(false);
                            CheckVsersion();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left within the three seconds: nothing more is shown from this screen.
        timer.cancel();
    }
    //现在版本是否是最新,不是则提示更新
    private static void CheckVsersion() {
        Enqueue.getAppVersion().enqueue(new Callback<Data<VersionBean>>() {
            @Override
            public void onResponse(Call<Data<VersionBean>> call, Response<Data<VersionBean>> response) {
                if (response == null) {
                    return;
                }
                Data<VersionBean> databean = response.body();
                if (databean.getErrno() == 0) {
                    // Compares as strings, so any difference prompts an update, not only a newer
                    // server version: local 12 becomes "12", and a server value of "12" goes home,
                    // while "13" or "12.0" shows the prompt.
                    if (!String.valueOf(versionCode).equals(databean.getData().getVersionCode())) {
                        updateAppManager.showDownApk("版本更新");
                    } else {
                        updateAppManager.goHome(0);
                    }
                }else{
                    updateAppManager.goHome(0);
                }
            }

            @Override
            public void onFailure(Call<Data<VersionBean>> call, Throwable t) {
                updateAppManager.goHome(0);
            }
        });
    }
    /**
     * Despite its name, it reruns the whole version check, which itself ends either in the update
     * prompt or in goHome(0).
     */
    public static void goHome() {
        CheckVsersion();
    }
}
