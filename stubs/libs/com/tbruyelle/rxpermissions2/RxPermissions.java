// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks for runtime permissions and emits one Boolean, "all granted".
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * request(...) emits exactly one Boolean and completes, on the main thread (it is subscribed to
 * there). All permissions already granted: true at once. Otherwise it asks the platform through
 * ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE) and waits for the
 * activity to be paused (the system's permission dialog covers it) and resumed again; it then
 * emits whether all are granted now, read with ContextCompat.checkSelfPermission. The host's own
 * onRequestPermissionsResult is not needed (SuperBaseActivity does not pass it on); it still gets
 * the call, with request code 1: that code leads SuperBaseActivity to nothing and PjActivity /
 * CallActivity to their "user refused" toast only on a denial. If the activity is destroyed first,
 * false is emitted.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 1;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Before API 23 there is nothing to ask: permissions are fixed at install.
                    emitter.onNext(allGranted(permissions));
                    emitter.onComplete();
                    return;
                }
                final Application app = activity.getApplication();
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    private boolean paused;

                    @Override
                    public void onActivityPaused(Activity a) {
                        if (a == activity) {
                            paused = true;
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                        if (a == activity && paused) {
                            answer(allGranted(permissions));
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            answer(false);
                        }
                    }

                    private void answer(boolean granted) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        emitter.onNext(granted);
                        emitter.onComplete();
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            }
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
